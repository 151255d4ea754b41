// Stand-in for the host framework's folder of devices under a network.
package javax.baja.driver;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceFolder extends BComponent {
  public static final Type TYPE = Sys.loadType(BDeviceFolder.class);

  public BDeviceNetwork getNetwork() {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BDeviceNetwork) return (BDeviceNetwork)c;
    return null;
  }

  @Override public Type getType() { return TYPE; }
}
