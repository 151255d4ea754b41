// Stand-in for the host framework's tabular conversion: a curve of (x, y) points; a device value
// x converts to the y interpolated between the points around it.
package com.tridium.kitIo.conv;

import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTabularConversion extends BProxyConversion {
  public static final Type TYPE = Sys.loadType(BTabularConversion.class);

  private final Array<XYPoint> points = new Array<>(XYPoint.class);

  public Array<XYPoint> getPoints() { return points; }
  public void addPoint(double x, double y) { points.add(new XYPoint(x, y)); }

  public double convert(double x, boolean inverse) {
    Array<XYPoint> p = points.sort();
    if (p.size() == 0) return x;
    for (int i = 1; i < p.size(); i++) {
      XYPoint a = p.get(i - 1), b = p.get(i);
      double ax = inverse ? a.y : a.x, bx = inverse ? b.y : b.x, ay = inverse ? a.x : a.y, by = inverse ? b.x : b.y;
      if ((x >= ax && x <= bx) || (x <= ax && x >= bx)) return ax == bx ? ay : ay + (x - ax) * (by - ay) / (bx - ax);
    }
    return x;
  }

  private BStatusValue apply(BStatusValue in, BStatusValue out, boolean inverse) {
    out.setStatus(in.getStatus());
    if (in.getValueValue() instanceof BNumber) out.setValueValue(BDouble.make(convert(((BNumber)in.getValueValue()).getDouble(), inverse)));
    return out;
  }

  @Override public BStatusValue convertDeviceToProxy(BProxyExt ext, BStatusValue device, BStatusValue proxy) { return apply(device, proxy, false); }
  @Override public BStatusValue convertProxyToDevice(BProxyExt ext, BStatusValue proxy, BStatusValue device) { return apply(proxy, device, true); }
  @Override public Type getType() { return TYPE; }

  /** A point of the curve. */
  public static class XYPoint implements Comparable<XYPoint> {
    private final double x, y;

    public XYPoint(double x, double y) {
      this.x = x;
      this.y = y;
    }

    public double x() { return x; }
    public double y() { return y; }
    @Override public int compareTo(XYPoint o) { return Double.compare(x, o.x); }
  }
}
