// Stand-in for the host framework's extension of a point that exports an unsigned property of a
// local BACnet object.
package javax.baja.bacnet.export.extensions;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetUnsignedPropertyExt extends BComponent {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, -1, null);
  public static final Type TYPE = Sys.loadType(BBacnetUnsignedPropertyExt.class);

  public BBacnetUnsignedPropertyExt() {}
  public BBacnetUnsignedPropertyExt(BBacnetObjectIdentifier id, int property) {
    set(objectId, id, null);
    setInt(propertyId, property, null);
  }

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public int getPropertyId() { return getInt(propertyId); }
  @Override public Type getType() { return TYPE; }
}
