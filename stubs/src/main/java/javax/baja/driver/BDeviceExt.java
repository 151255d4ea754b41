// Stand-in for the host framework's device extension: a child of a device.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceExt extends BComponent {
  public static final Type TYPE = Sys.loadType(BDeviceExt.class);

  public BDevice getDevice() { return getParent() instanceof BDevice ? (BDevice)getParent() : null; }
  public BDeviceNetwork getNetwork() { BDevice d = getDevice(); return d == null ? null : d.getNetwork(); }

  @Override public Type getType() { return TYPE; }
}
