// Stand-in for the host framework's points extension of a device: the container of its control
// points and point folders.
package javax.baja.driver.point;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt extends BDeviceExt implements BIPointFolder {
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);

  public abstract Type getProxyExtType();
  public abstract Type getPointFolderType();

  /** The control points below the extension, in its folders too. */
  public javax.baja.control.BControlPoint[] getPoints() {
    java.util.List<javax.baja.control.BControlPoint> out = new java.util.ArrayList<>();
    collect(this, out);
    return out.toArray(new javax.baja.control.BControlPoint[0]);
  }

  private static void collect(javax.baja.sys.BComponent c, java.util.List<javax.baja.control.BControlPoint> out) {
    for (javax.baja.sys.BComponent child : c.getChildComponents()) {
      if (child instanceof javax.baja.control.BControlPoint) out.add((javax.baja.control.BControlPoint)child);
      else if (child instanceof BPointFolder) collect(child, out);
    }
  }

  @Override public Type getType() { return TYPE; }
}
