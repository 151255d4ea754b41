// Stand-in for the host framework's unit dimension: only its name.
package javax.baja.units;

import javax.baja.sys.BSimple;

public final class BDimension extends BSimple {
  public static final BDimension DEFAULT = new BDimension("");
  /**
   * Equality rests on this name alone, unlike the framework's dimensions, which are built from
   * base-unit exponents.
   */
  private final String name;

  private BDimension(String name) { this.name = name; }

  public static BDimension make(String name) { return new BDimension(name); }

  public boolean isNull() { return name.isEmpty(); }
  @Override public boolean equals(Object o) { return o instanceof BDimension && ((BDimension)o).name.equals(name); }
  @Override public int hashCode() { return name.hashCode(); }
  @Override public String toString() { return name; }
}
