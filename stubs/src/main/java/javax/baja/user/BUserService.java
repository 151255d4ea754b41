// Stand-in for the host framework's user service: the station's users are its BUser children;
// they log in with passwords under its password scheme.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserService extends BComponent {
  public static final javax.baja.sys.Property authenticationScheme = newProperty(0, new javax.baja.authn.BPasswordAuthenticationScheme(), null);
  public static final Type TYPE = Sys.loadType(BUserService.class);

  public javax.baja.authn.BPasswordAuthenticationScheme getAuthenticationScheme() { return (javax.baja.authn.BPasswordAuthenticationScheme)get(authenticationScheme); }

  /** The user of the name, or null. */
  public BUser getUser(String name) {
    for (BUser u : getChildren(BUser.class)) if (u.getName().equals(name)) return u;
    return null;
  }

  @Override public Type getType() { return TYPE; }
}
