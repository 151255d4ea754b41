// Stand-in for the host framework's default proxy conversion: the value passes unchanged.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDefaultProxyConversion extends BProxyConversion {
  public static final BDefaultProxyConversion DEFAULT = new BDefaultProxyConversion();
  public static final Type TYPE = Sys.loadType(BDefaultProxyConversion.class);

  /**
   * Copies the value and status unchanged; the framework's default conversion also converts device
   * units to the point's.
   */
  private static BStatusValue copy(BStatusValue from, BStatusValue to) {
    to.setValueValue(from.getValueValue());
    to.setStatus(from.getStatus());
    return to;
  }

  @Override public BStatusValue convertProxyToDevice(BProxyExt ext, BStatusValue proxy, BStatusValue device) { return copy(proxy, device); }
  @Override public BStatusValue convertDeviceToProxy(BProxyExt ext, BStatusValue device, BStatusValue proxy) { return copy(device, proxy); }
  @Override public Type getType() { return TYPE; }
}
