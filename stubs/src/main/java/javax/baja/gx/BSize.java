// Stand-in for the host framework's size: a width and a height.
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BSize extends BSimple {
  public final double width, height;

  private BSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public static BSize make(double width, double height) { return new BSize(width, height); }

  @Override public String toString() { return width + "x" + height; }
}
