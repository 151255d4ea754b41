// Stand-in for the host framework's point: a position on a canvas.
package javax.baja.gx;

public class Point {
  public double x, y;

  public Point() {}
  public Point(double x, double y) { this.x = x; this.y = y; }

  @Override public String toString() { return x + "," + y; }
}
