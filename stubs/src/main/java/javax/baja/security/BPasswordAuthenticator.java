// Stand-in for the host framework's password authenticator of a user: a user may log in while
// enabled and not locked out.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

public class BPasswordAuthenticator extends BStruct {
  public static final Type TYPE = Sys.loadType(BPasswordAuthenticator.class);

  public boolean canLogin(BUser user) { return user.getEnabled() && !user.getLockOut(); }

  @Override public Type getType() { return TYPE; }
}
