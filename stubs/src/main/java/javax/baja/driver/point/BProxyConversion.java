// Stand-in for the host framework's conversion between a proxy's device value and its point value.
package javax.baja.driver.point;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProxyConversion extends BStruct {
  public static final Type TYPE = Sys.loadType(BProxyConversion.class);

  public abstract BStatusValue convertProxyToDevice(BProxyExt ext, BStatusValue proxy, BStatusValue device);
  public abstract BStatusValue convertDeviceToProxy(BProxyExt ext, BStatusValue device, BStatusValue proxy);

  @Override public Type getType() { return TYPE; }
}
