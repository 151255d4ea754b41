// Stand-in for the host framework's device manager controller.
package javax.baja.driver.ui.device;

import javax.baja.workbench.mgr.MgrController;

public class DeviceController extends MgrController {
  public DeviceController(BDeviceManager manager) { super(manager); }
}
