// Stand-in for the host framework's wire sheet annotation: where a component sits on a wire
// sheet (x, y) and its size, in grid cells ("wixels").
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsAnnotation extends BSimple {
  public static final BWsAnnotation DEFAULT = new BWsAnnotation(0, 0, 8, 5);
  public static final Type TYPE = Sys.loadType(BWsAnnotation.class);

  public final int x, y, wixelWidth, wixelHeight;

  private BWsAnnotation(int x, int y, int w, int h) {
    this.x = x;
    this.y = y;
    this.wixelWidth = w;
    this.wixelHeight = h;
  }

  public static BWsAnnotation make(int x, int y, int w, int h) { return new BWsAnnotation(x, y, w, h); }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return x + "," + y + "," + wixelWidth + "," + wixelHeight; }

  @Override
  public BObject decodeFromString(String s) {
    String[] p = s.split(",");
    return make(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BWsAnnotation && o.toString().equals(toString());
  }

  @Override public int hashCode() { return toString().hashCode(); }
}
