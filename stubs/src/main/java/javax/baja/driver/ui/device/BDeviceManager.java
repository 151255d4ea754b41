// Stand-in for the host framework's device manager: a manager of the devices of a network.
package javax.baja.driver.ui.device;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BDeviceManager extends BAbstractManager {
  public static final Type TYPE = Sys.loadType(BDeviceManager.class);

  @Override public Type getType() { return TYPE; }
}
