// Stand-in for the host framework's device manager model: its rows are devices.
package javax.baja.driver.ui.device;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrModel;

public class DeviceModel extends MgrModel {
  public DeviceModel(BDeviceManager manager) { super(manager); }

  @Override public Type[] getIncludeTypes() { return new Type[] { Sys.loadType(BDevice.class) }; }
}
