// Stand-in for the host framework's password strength rules: the least length and the least
// number of lower case, upper case, digit and special characters.
package javax.baja.user;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPasswordStrength extends BStruct {
  public static final Property minimumLength = newProperty(0, 8, null);
  public static final Property minimumLowerCase = newProperty(0, 1, null);
  public static final Property minimumUpperCase = newProperty(0, 1, null);
  public static final Property minimumDigits = newProperty(0, 1, null);
  public static final Property minimumSpecial = newProperty(0, 0, null);
  public static final Type TYPE = Sys.loadType(BPasswordStrength.class);

  public int getMinimumLength() { return getInt(minimumLength); }
  public int getMinimumLowerCase() { return getInt(minimumLowerCase); }
  public int getMinimumUpperCase() { return getInt(minimumUpperCase); }
  public int getMinimumDigits() { return getInt(minimumDigits); }
  public int getMinimumSpecial() { return getInt(minimumSpecial); }

  @Override public Type getType() { return TYPE; }
}
