// Stand-in for the host framework's reference to a property of an object of a device: object
// (context 0), property (context 1), optional array index (context 2), optional device (context 3).
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetDeviceObjectPropertyReference extends BStruct {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, -1, null);
  public static final Property propertyArrayIndex = newProperty(0, -1, null);
  public static final Property deviceId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BBacnetDeviceObjectPropertyReference.class);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public int getPropertyId() { return getInt(propertyId); }
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }
  public BBacnetObjectIdentifier getDeviceId() { return (BBacnetObjectIdentifier)get(deviceId); }
  public void setDeviceId(BBacnetObjectIdentifier v) { set(deviceId, v, null); }

  public void readAsn(AsnInput in) throws AsnException {
    setObjectId(in.readObjectIdentifier(0));
    setInt(propertyId, in.readEnumerated(1), null);
    in.peekTag();
    if (in.isValueTag(2)) setInt(propertyArrayIndex, (int)in.readUnsignedInteger(2), null);
    in.peekTag();
    if (in.isValueTag(3)) setDeviceId(in.readObjectIdentifier(3));
  }

  @Override public Type getType() { return TYPE; }
}
