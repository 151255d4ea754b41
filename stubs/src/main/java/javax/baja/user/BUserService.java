// Stand-in for the host framework's user service: the station's users are its BUser children.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserService extends BComponent {
  public static final Type TYPE = Sys.loadType(BUserService.class);

  /** The user of the name, or null. */
  public BUser getUser(String name) {
    for (BUser u : getChildren(BUser.class)) if (u.getName().equals(name)) return u;
    return null;
  }

  @Override public Type getType() { return TYPE; }
}
