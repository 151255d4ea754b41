// Stand-in for the host framework's rectangle geometry: position and size.
package javax.baja.gx;

public class RectGeom {
  public double x, y, width, height;

  public RectGeom() {}
  public RectGeom(double x, double y, double width, double height) { set(x, y, width, height); }

  public void set(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  @Override public String toString() { return x + "," + y + " " + width + "x" + height; }
}
