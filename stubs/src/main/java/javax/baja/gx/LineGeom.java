// Stand-in for the host framework's line geometry: two end points.
package javax.baja.gx;

public class LineGeom {
  public double x1, y1, x2, y2;

  public LineGeom() {}

  public LineGeom(double x1, double y1, double x2, double y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  @Override public String toString() { return x1 + "," + y1 + " " + x2 + "," + y2; }
}
