// Stand-in for the host framework's password scheme: the password settings of all users, and
// whether a new password repeats the user's password.
package javax.baja.authn;

import com.tridium.user.BGlobalPasswordConfiguration;

import javax.baja.security.BPassword;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

public class BPasswordAuthenticationScheme extends BAuthenticationScheme {
  public static final Property globalPasswordConfiguration = newProperty(0, new BGlobalPasswordConfiguration(), null);
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticationScheme.class);

  public BGlobalPasswordConfiguration getGlobalPasswordConfiguration() { return (BGlobalPasswordConfiguration)get(globalPasswordConfiguration); }

  /** Whether the password is the user's password now. */
  public boolean isDuplicatePassword(BPassword password, BUser user) { return user.getAuthenticator().getPassword().equals(password); }

  @Override public Type getType() { return TYPE; }
}
