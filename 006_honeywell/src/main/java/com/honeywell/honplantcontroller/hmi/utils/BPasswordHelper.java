package com.honeywell.honplantcontroller.hmi.utils;

import com.tridium.nre.security.SecretChars;
import com.tridium.user.BGlobalPasswordConfiguration;
import com.tridium.user.BUserPasswordConfiguration;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BPasswordAuthenticationScheme;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraSlots;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPasswordCache;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Localizable;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BPasswordStrength;
import javax.baja.user.BUser;
import javax.baja.util.CannotValidateException;

@NiagaraType
@NiagaraSlots(properties={
		@NiagaraProperty(name = "passwordConfig", type = "baja:UserPasswordConfiguration", defaultValue = "new BUserPasswordConfiguration()"),
		@NiagaraProperty(name = "forceResetAtNextLogin", type = "boolean", defaultValue = "false"),
		@NiagaraProperty(name = "lastPasswordChange", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = 0x0001|0x0004)
})
public class BPasswordHelper extends BPasswordCache
{
	public static final Property passwordConfig = newProperty(0, new BUserPasswordConfiguration(), null);

	public BUserPasswordConfiguration getPasswordConfig()
	{
		return ((BUserPasswordConfiguration) get(passwordConfig));
	}

	public void setPasswordConfig(BUserPasswordConfiguration v)
	{
		set(passwordConfig, v, null);
	}

	//////////////////////////////////////////////////////////////////
	// Property "forceResetAtNextLogin"
	//////////////////////////////////////////////////////////////////

	public static final Property forceResetAtNextLogin = newProperty(0, false, null);

	public boolean getForceResetAtNextLogin()
	{
		return getBoolean(forceResetAtNextLogin);
	}

	public void setForceResetAtNextLogin(boolean v)
	{
		setBoolean(forceResetAtNextLogin, v, null);
	}

	public static final Property lastPasswordChange = newProperty(0x0001 | 0x0004, BAbsTime.NULL, null);

	public BAbsTime getLastPasswordChange()
	{
		return (BAbsTime) get(lastPasswordChange);
	}

	public void setLastPasswordChange(BAbsTime v)
	{
		set(lastPasswordChange, v, null);
	}

	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BPasswordHelper.class);

	private int minimumLength;
	private int minimumLowerCase;
	private int minimumUpperCase;
	private int minimumDigits;
	private int minimumSpecial;

	public int getMinimumLength() {
		return minimumLength;
	}
	public void setMinimumLength(int minimumLength) {
		this.minimumLength = minimumLength;
	}
	public int getMinimumLowerCase() {
		return minimumLowerCase;
	}
	public void setMinimumLowerCase(int minimumLowerCase) {
		this.minimumLowerCase = minimumLowerCase;
	}
	public int getMinimumUpperCase() {
		return minimumUpperCase;
	}
	public void setMinimumUpperCase(int minimumUpperCase) {
		this.minimumUpperCase = minimumUpperCase;
	}
	public int getMinimumDigits() {
		return minimumDigits;
	}
	public void setMinimumDigits(int minimumDigits) {
		this.minimumDigits = minimumDigits;
	}
	public int getMinimumSpecial() {
		return minimumSpecial;
	}
	public void setMinimumSpecial(int minimumSpecial) {
		this.minimumSpecial = minimumSpecial;
	}

	public BPasswordHelper() {}

	public BPasswordHelper(int minimumLength, int minimumLowerCase, int minimumUpperCase, int minimumDigits,
			int minimumSpecial) {
		setMinimumLength(minimumLength);
		setMinimumLowerCase(minimumLowerCase);
		setMinimumUpperCase(minimumUpperCase);
		setMinimumDigits(minimumDigits);
		setMinimumSpecial(minimumSpecial);
	}

	/** Check new password validation before change password. */
   public Object[] checkPassword(final BPassword newPassword, Context context, BUser user)
   {         
		final BUserPasswordConfiguration userPass = ((BPasswordAuthenticator)user.getAuthenticator()).getPasswordConfig();
		final BAuthenticationScheme authenticationScheme = user.getAuthenticationScheme();
		try
      {
         if (authenticationScheme instanceof BPasswordAuthenticationScheme)
            return checkPassword(user, (BPasswordAuthenticationScheme)authenticationScheme, userPass, newPassword, context);
         return null;
      }
      catch (LocalizableRuntimeException e)
      {
         // Rethrow any Localizable exceptions
         throw e;
      }
   }

	SecretChars secretChars = null;

	public Object[] checkPassword(final BUser user, final BPasswordAuthenticationScheme passwordAuthScheme,
      final BUserPasswordConfiguration currentUserPass, final BPassword newPassword, final Context context)
   {
		if (newPassword.getPasswordEncoder().isReversible())  // Only try if reversible
		{
			try
			{
					BGlobalPasswordConfiguration bpass = passwordAuthScheme.getGlobalPasswordConfiguration();
					BPasswordStrength ps = bpass.getPasswordStrength();

					updatingPasswordStrengthValues(ps);

					// Read the password's secret chars with privileges
					AccessController.doPrivileged((PrivilegedAction<Void>) () -> captureSecretChars(newPassword));

					Throwable finalException = null;
					try {
						AtomicReference<Localizable> reference = new AtomicReference<>();
						if (!isPasswordValid(secretChars.get(), reference::set))
						{
							return getPasswordValidErrorDetails();
						}
					} catch (Throwable e) {
						finalException = e;
						throw e;
					} finally {
						executeFinalAfterPasswordValid(finalException);
					}

					if (user != null && passwordAuthScheme.isDuplicatePassword(newPassword, user)) {
						// Duplicate password error code
						return new Object[] {4};
					}
					// Validate minimum change interval
					if (currentUserPass == null)
					{  // Without a user configuration there is nothing more to check
						return null;
					}
					
					return changeIntervalCheck(passwordAuthScheme.getGlobalPasswordConfiguration(), user);
			}
			catch (LocalizableRuntimeException e)
			{  // Rethrow Localizable exceptions
				throw e;
			}
			catch (Exception e)
			{  // Anything else will be thrown as a CannotValidateException
				throw new CannotValidateException(e);
			}
		}
		return null;
   }

	private Void captureSecretChars(BPassword newPassword) {
		this.secretChars = newPassword.getSecretChars();
		return null;
	}

	public void executeFinalAfterPasswordValid(Throwable secondException) {
      	if (this.secretChars != null) {
			if (secondException != null) {
			  try {
				this.secretChars.close();
			  } catch (Throwable cle) {
				secondException.addSuppressed(cle);
			  }
			} else {
				this.secretChars.close();
			}

        }
	}

	public Object[] getPasswordValidErrorDetails() {
		// Invalid password error code followed by the required strength values
		return new Object[] {8, getMinimumLength(),
				getMinimumDigits(),
				getMinimumLowerCase(),
				getMinimumUpperCase(),
				getMinimumSpecial()};
	}

	@SuppressWarnings("All")
	public void updatingPasswordStrengthValues(BPasswordStrength ps) {

		setMinimumDigits(ps.getMinimumDigits());
		setMinimumLength(ps.getMinimumLength());
		setMinimumLowerCase(ps.getMinimumLowerCase());
		setMinimumSpecial(ps.getMinimumSpecial());
		setMinimumUpperCase(ps.getMinimumUpperCase());
	}

	public boolean isPasswordValid(char[] newChars, Consumer<Localizable> localizableConsumer) {
		final Consumer<Localizable> fixedReference = localizableConsumer != null ? localizableConsumer :
				BPasswordHelper::discardLocalizable;

		int numberOfLowercase = 0;
		int numberOfUppercase = 0;
		int numberOfDigits = 0;
		int numberOfSpecial = 0;

		// Go through the password one char at a time and count
		// the number of lowercase, uppercase, digits and special.
		final int length = newChars.length;
		for (char character : newChars) {
			if (Character.isLetter(character)) {
				if (Character.isUpperCase(character)) {
					numberOfUppercase++;
				} else {
					numberOfLowercase++;
				}
			} else if (Character.isDigit(character)) {
				numberOfDigits++;
			} else {
				// We define special as anything outside of alphanumeric (upper, lower and digits)
				numberOfSpecial++;
			}
		}
		if (length >= getMinimumLength()
				&& numberOfDigits >= getMinimumDigits()
				&& numberOfLowercase >= getMinimumLowerCase()
				&& numberOfUppercase >= getMinimumUpperCase()
				&& numberOfSpecial >= getMinimumSpecial()) {
			// Success
			return true;
		}
		return false;
	}

	private static void discardLocalizable(Localizable localizable) {
		//Don't have to do anything.
	}

	// Obfuscated lookup strings, decoded at class load
	private static final String []
			encodedStrings = new String []
			{decode(""), decode(""), decode(""), decode(""),
			 decode(""), decode(""), decode("")};

	private static String decode(String text)
	{
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 22;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 14;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** Method should return an object array signifying an error or success of the change interval check.
	 * If the returned Object array is empty, then it is a success.
	 * Else it holds the error code followed by the days, hours and minutes of the minimum interval.
	 * */
	public Object[] changeIntervalCheck(BGlobalPasswordConfiguration gPassConfig, BUser user)
	{
		final Object[] foobar = {};

		BPasswordAuthenticator authenticator = (BPasswordAuthenticator)user.getAuthenticator();
		BUserPasswordConfiguration userPassConfig = authenticator.getPasswordConfig();
		BAbsTime lastPasswordChange = userPassConfig.getLastPasswordChange();
		//If no last setting of the password, outside the minInterval
		if (lastPasswordChange.dateEquals(BAbsTime.NULL))
		{
			return foobar;
		}
		// If passed the interval check, then outside the minInterval, else return the interval units
		// so that one can read the wanted units of time from the returned object array.
		if (BAbsTime.now().getMillis()-lastPasswordChange.getMillis() >= gPassConfig.getMinPasswordChangeInterval().getMillis()
				|| userPassConfig.getForceResetAtNextLogin())
		{
			return foobar;
		}

		BFacets facets = BFacets.make(encodedStrings[2], BBoolean.TRUE);

		String[] arr = gPassConfig.getMinPasswordChangeInterval().toString(facets).split(" ");
		int day = 0;
		int hour = 0;
		int minute = 0;
		if(arr.length > 2)
		{
			for (int i = 0; i < arr.length-1; i+=2)
			{
				if(arr[i+1].equals(encodedStrings[1]) || arr[i+1].equals(encodedStrings[6]))
				{
					day = Integer.parseInt(arr[i]);
				}
				if(arr[i+1].equals(encodedStrings[4]) ||arr[i+1].equals(encodedStrings[5]))
				{
					hour = Integer.parseInt(arr[i]);
				}
				if(!arr[i+1].equals(encodedStrings[3]) && arr[i + 1].equals(encodedStrings[0]))
				{
					// minutes and seconds are not read
				}
			}
		}
		// Change interval not met error code followed by the interval units
		return new Object[] {7, day, hour, minute};

	}

	/** Method returns true if the password has an expiration that has not passed yet.*/

	public boolean checkPasswordExpire(BUser user)
	{
		BPasswordAuthenticator authenticator = (BPasswordAuthenticator)user.getAuthenticator();
		if(!authenticator.getPasswordConfig().getExpiration().isNull()
				&& BAbsTime.now().isBefore(authenticator.getPasswordConfig().getExpiration()))
		{
			return true;
		}
		return false;
	}

}
