// Stand-in for the host framework's folder of points under a points extension.
package javax.baja.driver.point;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointFolder extends BComponent implements BIPointFolder {
  public static final Type TYPE = Sys.loadType(BPointFolder.class);

  public BPointDeviceExt getDeviceExt() {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BPointDeviceExt) return (BPointDeviceExt)c;
    return null;
  }

  public javax.baja.driver.BDevice getDevice() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getDevice(); }
  public javax.baja.driver.BDeviceNetwork getNetwork() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getNetwork(); }

  @Override public Type getType() { return TYPE; }
}
