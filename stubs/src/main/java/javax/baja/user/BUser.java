// Stand-in for the host framework's station user: a component named by the user name.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUser extends BComponent {
  public static final Property enabled = newProperty(0, true, null);
  public static final Property lockOut = newProperty(0, false, null);
  public static final Type TYPE = Sys.loadType(BUser.class);

  public String getUsername() { return getName(); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean getLockOut() { return getBoolean(lockOut); }
  public void setLockOut(boolean v) { setBoolean(lockOut, v, null); }
  @Override public Type getType() { return TYPE; }
}
