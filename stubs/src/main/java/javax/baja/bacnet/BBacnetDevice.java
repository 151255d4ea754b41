// Stand-in for the host framework's remote BACnet device: its identifier, its address, its points (proxy points
// of its objects' properties) and the facts of the properties of its object types.
package javax.baja.bacnet;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BBacnetDevice extends BDevice {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(8), null);
  public static final Property points = newProperty(0, new BFolder(), null);
  public static final Property address = newProperty(0, BBacnetAddress.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BBacnetDevice.class);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v, Context cx) { set(objectId, v, cx); }
  public BComponent getPoints() { return (BComponent)get(points); }
  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }
  /** The device's configuration, where a kind of device has one. */
  public javax.baja.bacnet.config.BBacnetConfigDeviceExt getConfig() { return (javax.baja.bacnet.config.BBacnetConfigDeviceExt)get("config"); }

  /** The point of the device that reads the property, or null. */
  public BObject lookupBacnetObject(BBacnetObjectIdentifier id, int propertyId, int arrayIndex, String domain) {
    for (BControlPoint p : getPoints().getChildren(BControlPoint.class)) {
      if (!(p.getProxyExt() instanceof BBacnetProxyExt)) continue;
      BBacnetProxyExt x = (BBacnetProxyExt)p.getProxyExt();
      if (x.getObjectId().equals(id) && x.getPropertyId().getOrdinal() == propertyId && x.getPropertyArrayIndex() == arrayIndex) return p;
    }
    return null;
  }

  /** The facts of the property of the object type, or null for one not known. */
  public PropertyInfo getPropertyInfo(int objectType, int propertyId) {
    switch (propertyId) {
      case 85:
        if (objectType <= 2) return new PropertyInfo(85, "presentValue", 4, "real", "real");
        if (objectType <= 5) return new PropertyInfo(85, "presentValue", 9, "BBacnetBinaryPv", "enumerated");
        if (objectType == 13 || objectType == 14 || objectType == 19) return new PropertyInfo(85, "presentValue", 2, "unsigned", "unsigned");
        return null;
      case 28: return new PropertyInfo(28, "description", 7, "string", "characterString");
      case 77: return new PropertyInfo(77, "objectName", 7, "string", "characterString");
      case 81: return new PropertyInfo(81, "outOfService", 1, "boolean", "boolean");
      default: return null;
    }
  }

  @Override public Type getNetworkType() { return BBacnetNetwork.TYPE; }
  @Override public Type getType() { return TYPE; }
}
