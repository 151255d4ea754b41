// Stand-in for the host framework's permissions: operator (r w i) and admin (R W I) read, write
// and invoke, written as their letters.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPermissions extends BSimple {
  public static final BPermissions none = new BPermissions("");
  public static final BPermissions all = new BPermissions("rwiRWI");
  public static final BPermissions DEFAULT = none;
  public static final Type TYPE = Sys.loadType(BPermissions.class);

  private final String letters;

  private BPermissions(String letters) { this.letters = letters; }

  public static BPermissions make(String letters) { return letters.isEmpty() ? none : new BPermissions(letters); }

  public boolean has(char c) { return letters.indexOf(c) >= 0; }
  public boolean hasOperatorRead() { return has('r') || has('R'); }
  public boolean hasOperatorWrite() { return has('w') || has('W'); }
  public boolean hasAdminInvoke() { return has('I'); }
  public boolean isEmpty() { return letters.isEmpty(); }

  /** Both permissions together. */
  public BPermissions or(BPermissions p) {
    StringBuilder sb = new StringBuilder(letters);
    for (char c : p.letters.toCharArray()) if (sb.indexOf(String.valueOf(c)) < 0) sb.append(c);
    return make(sb.toString());
  }

  @Override public String encodeToString() { return letters; }
  @Override public BObject decodeFromString(String s) { return make(s.trim()); }
  @Override public boolean equals(Object o) { return o instanceof BPermissions && ((BPermissions)o).letters.equals(letters); }
  @Override public int hashCode() { return letters.hashCode(); }
  @Override public String toString() { return letters; }
  @Override public Type getType() { return TYPE; }
}
