// Stand-in for the host framework's color: only its name (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BColor extends BSimple {
  public static final BColor white = new BColor("white");
  public static final BColor black = new BColor("black");
  public static final BColor lightGray = new BColor("lightGray");
  public static final BColor red = new BColor("red");

  private final String name;

  private BColor(String name) { this.name = name; }

  @Override public String toString() { return name; }
}
