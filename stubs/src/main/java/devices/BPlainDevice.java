// Stand-in for a driver device that none of the modules in this build provides: a device with a
// points extension (points) that holds control points and point folders. It reads and writes
// nothing; it gives points a device, points extension and proxy extension to sit under.
package devices;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainDevice extends BDevice {
  public static final Property points = newProperty(0, new BPlainPointDeviceExt(), null);
  public static final Type TYPE = Sys.loadType(BPlainDevice.class);

  @Override public Type getNetworkType() { return BDeviceNetwork.TYPE; }
  @Override public Type getType() { return TYPE; }
}
