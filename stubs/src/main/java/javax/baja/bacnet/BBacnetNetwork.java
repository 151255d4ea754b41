// Stand-in for the host framework's BACnet network of the station: the local device and the
// remote devices under it. There is one in the station's Drivers folder.
package javax.baja.bacnet;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNetwork extends BDeviceNetwork {
  public static final Property localDevice = newProperty(0, new BLocalBacnetDevice(), null);
  public static final Type TYPE = Sys.loadType(BBacnetNetwork.class);

  public BLocalBacnetDevice getLocalDevice() { return (BLocalBacnetDevice)get(localDevice); }

  /** The station's BACnet network; throws when there is none. */
  public static BBacnetNetwork bacnet() {
    BComponent drivers = Sys.getStation() == null ? null : (BComponent)Sys.getStation().get("Drivers");
    BBacnetNetwork[] n = drivers == null ? new BBacnetNetwork[0] : drivers.getChildren(BBacnetNetwork.class);
    if (n.length == 0) throw new IllegalStateException("no BACnet network in the station");
    return n[0];
  }

  /** The local device of the station's BACnet network. */
  public static BLocalBacnetDevice localDevice() { return bacnet().getLocalDevice(); }

  /** The device of the identifier under the network, or null. */
  public BBacnetDevice lookupDeviceById(BBacnetObjectIdentifier id) {
    for (BBacnetDevice d : getChildren(BBacnetDevice.class)) if (d.getObjectId().equals(id)) return d;
    return null;
  }

  @Override public Type getDeviceType() { return BBacnetDevice.TYPE; }
  @Override public Type getDeviceFolderType() { return null; }
  @Override public Type getType() { return TYPE; }
}
