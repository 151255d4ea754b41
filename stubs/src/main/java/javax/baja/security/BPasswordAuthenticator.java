// Stand-in for the host framework's password authenticator of a user: the user's password and
// password settings; a user may log in while enabled and not locked out.
package javax.baja.security;

import com.tridium.user.BUserPasswordConfiguration;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

public class BPasswordAuthenticator extends BStruct {
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);
  public static final Property passwordConfig = newProperty(0, new BUserPasswordConfiguration(), null);
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticator.class);

  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }
  public BUserPasswordConfiguration getPasswordConfig() { return (BUserPasswordConfiguration)get(passwordConfig); }

  public boolean canLogin(BUser user) { return user.getEnabled() && !user.getLockOut(); }

  @Override public Type getType() { return TYPE; }
}
