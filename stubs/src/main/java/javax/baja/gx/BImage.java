// Stand-in for the host framework's image: only the name it was made from (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BIcon;
import javax.baja.sys.BSimple;

public final class BImage extends BSimple {
  private final String name;

  private BImage(String name) { this.name = name; }

  public static BImage make(String name) { return new BImage(name == null ? "" : name); }
  public static BImage make(BIcon icon) { return make(String.valueOf(icon)); }

  @Override public String toString() { return name; }
}
