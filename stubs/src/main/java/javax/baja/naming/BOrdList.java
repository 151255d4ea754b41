// Stand-in for the host framework's list of ords (e.g. the sources of an alarm), written with
// " || " between the ords.
package javax.baja.naming;

import java.util.Arrays;
import java.util.Iterator;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrdList extends BSimple implements Iterable<BOrd> {
  public static final BOrdList NULL = new BOrdList(new BOrd[0]);
  public static final BOrdList DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrdList.class);

  private final BOrd[] ords;

  private BOrdList(BOrd[] ords) { this.ords = ords; }

  public static BOrdList make(BOrd ord) { return new BOrdList(new BOrd[] { ord }); }
  public static BOrdList make(BOrd[] ords) { return ords.length == 0 ? NULL : new BOrdList(ords.clone()); }

  public int size() { return ords.length; }
  public BOrd get(int index) { return ords[index]; }
  public BOrd[] toArray() { return ords.clone(); }
  public boolean isNull() { return ords.length == 0; }

  @Override public Iterator<BOrd> iterator() { return Arrays.asList(ords).iterator(); }
  @Override public boolean equals(Object o) { return o instanceof BOrdList && Arrays.equals(((BOrdList)o).ords, ords); }
  @Override public int hashCode() { return Arrays.hashCode(ords); }
  @Override public String encodeToString() { return toString(); }
  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    for (BOrd o : ords) sb.append(sb.length() > 0 ? " || " : "").append(o);
    return sb.length() == 0 ? "null" : sb.toString();
  }
  @Override public BObject decodeFromString(String s) {
    if (s.trim().equals("null")) return NULL;
    String[] parts = s.split("\\s*\\|\\|\\s*");
    BOrd[] o = new BOrd[parts.length];
    for (int i = 0; i < o.length; i++) o[i] = BOrd.make(parts[i].trim());
    return make(o);
  }
  @Override public Type getType() { return TYPE; }
}
