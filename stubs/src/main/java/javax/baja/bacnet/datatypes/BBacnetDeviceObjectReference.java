// Stand-in for the host framework's reference to an object of a device.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDeviceObjectReference extends BStruct {
  public static final Property deviceId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BBacnetDeviceObjectReference.class);

  public BBacnetDeviceObjectReference() {}
  public BBacnetDeviceObjectReference(BBacnetObjectIdentifier device, BBacnetObjectIdentifier object) {
    setDeviceId(device);
    setObjectId(object);
  }

  public BBacnetObjectIdentifier getDeviceId() { return (BBacnetObjectIdentifier)get(deviceId); }
  public void setDeviceId(BBacnetObjectIdentifier v) { set(deviceId, v, null); }
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  @Override public Type getType() { return TYPE; }
}
