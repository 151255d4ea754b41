// Stand-in for the host framework's format: a text in which %path% is replaced by the value found
// at that slot path from the object the text is formatted against.
package javax.baja.util;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BFormat extends BSimple {
  public static final BFormat DEFAULT = new BFormat("");
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String pattern;

  private BFormat(String pattern) { this.pattern = pattern; }

  public static BFormat make(String pattern) { return pattern == null || pattern.isEmpty() ? DEFAULT : new BFormat(pattern); }

  public String getFormat() { return pattern; }

  public String format(Object base) { return format(base, null); }

  public String format(Object base, Context cx) {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < pattern.length()) {
      int a = pattern.indexOf('%', i), b = a < 0 ? -1 : pattern.indexOf('%', a + 1);
      if (b < 0) { sb.append(pattern, i, pattern.length()); break; }
      sb.append(pattern, i, a);
      String path = pattern.substring(a + 1, b);
      Object v = path.isEmpty() ? "%" : resolve(base, path);
      sb.append(v == null ? pattern.substring(a, b + 1) : v);
      i = b + 1;
    }
    return sb.toString();
  }

  private static Object resolve(Object base, String path) {
    Object cur = base;
    for (String name : path.split("[./]")) {
      if (!(cur instanceof BComplex)) return null;
      BValue v = ((BComplex)cur).get(name);
      if (v == null) return null;
      cur = v;
    }
    return cur;
  }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BFormat && ((BFormat)o).pattern.equals(pattern); }
  @Override public int hashCode() { return pattern.hashCode(); }
  @Override public String toString() { return pattern; }
  @Override public BObject decodeFromString(String s) { return make(s); }
}
