// Stand-in for the host framework's configuration of a BACnet device: it holds the device's
// device object.
package javax.baja.bacnet.config;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BBacnetConfigDeviceExt extends BComponent {
  public static final Property deviceObject = newProperty(0, new BFolder(), null);
  public static final Type TYPE = Sys.loadType(BBacnetConfigDeviceExt.class);

  public BComponent getDeviceObject() { return (BComponent)get(deviceObject); }

  @Override public Type getType() { return TYPE; }
}
