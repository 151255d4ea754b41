// Stand-in for the host framework's insets: four distances around a widget (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BInsets extends BSimple {
  public final double top, right, bottom, left;
  public static final BInsets DEFAULT = new BInsets(0, 0, 0, 0);

  private BInsets(double top, double right, double bottom, double left) {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public double top() { return top; }
  public double right() { return right; }
  public double bottom() { return bottom; }
  public double left() { return left; }

  public static BInsets make(double top, double right, double bottom, double left) { return new BInsets(top, right, bottom, left); }

  @Override public String toString() { return top + " " + right + " " + bottom + " " + left; }
}
