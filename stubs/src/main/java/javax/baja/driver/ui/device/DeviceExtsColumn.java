// Stand-in for the host framework's column of a device's extensions: the names of the device's
// extensions (as the prototype device has them).
package javax.baja.driver.ui.device;

import java.util.ArrayList;
import java.util.List;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceExt;
import javax.baja.workbench.mgr.MgrColumn;

public class DeviceExtsColumn extends MgrColumn {
  private final BDevice prototype;

  public DeviceExtsColumn(BDevice prototype) {
    super("Exts", 0);
    this.prototype = prototype;
  }

  @Override public String getName() { return "exts"; }

  @Override
  public Object get(Object row) {
    List<String> names = new ArrayList<>();
    BDevice d = row instanceof BDevice ? (BDevice)row : prototype;
    for (BDeviceExt e : d.getChildren(BDeviceExt.class)) names.add(e.getName());
    return String.join(",", names);
  }
}
