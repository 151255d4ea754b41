// Stand-in for the host framework's station user: a component named by the user name, with its
// permissions per category, its authenticator (password) and its authentication scheme. A component in no category is in category 1.
package javax.baja.user;

import javax.baja.category.BCategoryMask;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPermissions;
import javax.baja.security.BPermissionsMap;
import javax.baja.security.PermissionException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUser extends BComponent {
  public static final Property enabled = newProperty(0, true, null);
  public static final Property lockOut = newProperty(0, false, null);
  public static final Property permissions = newProperty(0, BPermissionsMap.DEFAULT, null);
  public static final Property authenticator = newProperty(0, new BPasswordAuthenticator(), null);
  public static final Type TYPE = Sys.loadType(BUser.class);

  public String getUsername() { return getName(); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean getLockOut() { return getBoolean(lockOut); }
  public void setLockOut(boolean v) { setBoolean(lockOut, v, null); }
  public BPermissionsMap getPermissions() { return (BPermissionsMap)get(permissions); }
  public void setPermissions(BPermissionsMap v) { set(permissions, v, null); }
  public BPasswordAuthenticator getAuthenticator() { return (BPasswordAuthenticator)get(authenticator); }
  /** The scheme of the user service the user is in, or null. */
  public javax.baja.authn.BAuthenticationScheme getAuthenticationScheme() { return getParent() instanceof BUserService ? ((BUserService)getParent()).getAuthenticationScheme() : null; }

  /** The user's permissions on the component: those of each of its categories together. */
  public BPermissions getPermissionsFor(BComponent c) {
    BPermissionsMap map = getPermissions();
    if (map.isSuperUser()) return BPermissions.all;
    int[] cats = c.getCategoryMask().toArray();
    if (cats.length == 0) cats = new int[] { 1 };
    BPermissions p = BPermissions.none;
    for (int i : cats) if (map.getPermissions(i) != null) p = p.or(map.getPermissions(i));
    return p;
  }

  /** The user's permissions on the station (category 1). */
  public BPermissions getPermissions(Context cx) {
    BPermissionsMap map = getPermissions();
    return map.isSuperUser() ? BPermissions.all : map.getPermissions(1) == null ? BPermissions.none : map.getPermissions(1);
  }

  public void checkRead(BComponent c, Slot slot) {
    if (!getPermissionsFor(c).hasOperatorRead()) throw new PermissionException(getName() + " may not read " + c.getSlotPath());
  }

  public void checkWrite(BComponent c, Slot slot) {
    if (!getPermissionsFor(c).hasOperatorWrite()) throw new PermissionException(getName() + " may not write " + c.getSlotPath());
  }

  @Override public Type getType() { return TYPE; }
}
