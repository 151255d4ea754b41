// Stand-in for the host framework's icon: only the image name it was made from (nothing is painted).
package javax.baja.sys;

public final class BIcon extends BSimple {
  public static final BIcon DEFAULT = new BIcon("");
  private final String name;

  private BIcon(String name) { this.name = name; }

  public static BIcon make(String name) { return new BIcon(name == null ? "" : name); }
  public static BIcon std(String name) { return make(name); }
  @Override public String toString() { return name; }
  @Override public boolean equals(Object o) { return o instanceof BIcon && ((BIcon)o).name.equals(name); }
  @Override public int hashCode() { return name.hashCode(); }
}
