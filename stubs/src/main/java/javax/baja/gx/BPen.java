// Stand-in for the host framework's pen: a line width (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BPen extends BSimple {
  private final double width;

  private BPen(double width) { this.width = width; }

  public static BPen make(double width) { return new BPen(width); }

  @Override public String toString() { return "pen " + width; }
}
