// Stand-in for the host framework's graphics context that widgets paint on. Nothing is painted
// in the console, so no one calls paint; the interface lets the widgets' paint code compile.
package javax.baja.gx;

public interface Graphics {
  void setBrush(BColor color);
  void setPen(BPen pen);
  void fill(RectGeom rect);
  void strokeLine(double x1, double y1, double x2, double y2);
}
