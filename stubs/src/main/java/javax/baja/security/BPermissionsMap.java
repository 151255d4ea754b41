// Stand-in for the host framework's permissions of a user per category (index 1 and up); a super
// user has all permissions everywhere. Written "super" or "1=rw;2=r".
package javax.baja.security;

import java.util.TreeMap;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissionsMap extends BSimple {
  public static final BPermissionsMap SUPER_USER = new BPermissionsMap(true, new TreeMap<>());
  public static final BPermissionsMap DEFAULT = new BPermissionsMap(false, new TreeMap<>());
  public static final Type TYPE = Sys.loadType(BPermissionsMap.class);

  private final boolean superUser;
  private final TreeMap<Integer, BPermissions> map;

  private BPermissionsMap(boolean superUser, TreeMap<Integer, BPermissions> map) {
    this.superUser = superUser;
    this.map = map;
  }

  public boolean isSuperUser() { return superUser; }
  /** One more than the highest category index. */
  public int size() { return map.isEmpty() ? 1 : map.lastKey() + 1; }
  /** The permissions of the category, or null. */
  public BPermissions getPermissions(int index) { return superUser ? BPermissions.all : map.get(index); }

  @Override public String encodeToString() {
    if (superUser) return "super";
    StringBuilder sb = new StringBuilder();
    map.forEach((k, v) -> sb.append(sb.length() > 0 ? ";" : "").append(k).append('=').append(v));
    return sb.toString();
  }

  @Override public BObject decodeFromString(String s) {
    if (s.trim().equals("super")) return SUPER_USER;
    TreeMap<Integer, BPermissions> m = new TreeMap<>();
    for (String part : s.split(";")) {
      int eq = part.indexOf('=');
      if (eq > 0) m.put(Integer.parseInt(part.substring(0, eq).trim()), BPermissions.make(part.substring(eq + 1).trim()));
    }
    return new BPermissionsMap(false, m);
  }

  @Override public boolean equals(Object o) { return o instanceof BPermissionsMap && ((BPermissionsMap)o).encodeToString().equals(encodeToString()); }
  @Override public int hashCode() { return encodeToString().hashCode(); }
  @Override public String toString() { return encodeToString(); }
  @Override public Type getType() { return TYPE; }
}
