// Stand-in for the host framework's proxy extension of a point that reads a property of an object
// of a BACnet device: the object, property, array index, data type and the device's facets.
package javax.baja.bacnet.point;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetProxyExt extends BAbstractProxyExt {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public static final Property propertyId = newProperty(0, BDynamicEnum.make(85), null);
  public static final Property propertyArrayIndex = newProperty(0, -1, null);
  public static final Property dataType = newProperty(0, "", null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Type TYPE = Sys.loadType(BBacnetProxyExt.class);

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public BDynamicEnum getPropertyId() { return (BDynamicEnum)get(propertyId); }
  public void setPropertyId(BDynamicEnum v) { set(propertyId, v, null); }
  public int getPropertyArrayIndex() { return getInt(propertyArrayIndex); }
  public void setPropertyArrayIndex(int v) { setInt(propertyArrayIndex, v, null); }
  public String getDataType() { return getString(dataType); }
  public void setDataType(String v) { setString(dataType, v, null); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  @Override public Type getType() { return TYPE; }
}
