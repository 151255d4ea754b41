// Stand-in for the host framework's layout of a widget in a canvas: an absolute place and size.
package javax.baja.ui;

import javax.baja.sys.BSimple;

public final class BLayout extends BSimple {
  public static final BLayout DEFAULT = new BLayout(0, 0, 0, 0);
  /** Fills the place it is given. */
  public static final BLayout FILL = new BLayout(0, 0, -1, -1);

  private final double x, y, width, height;

  private BLayout(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public static BLayout makeAbs(double x, double y, double width, double height) { return new BLayout(x, y, width, height); }

  @Override public String toString() { return x + "," + y + "," + width + "," + height; }
}
