package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NBacnetPropertyValue;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object the station exports to the HMI panel: its identifier, name and the permission of each
 * user on it (userPermission, one string per user name). The panel's reads and writes of its
 * properties come to readProperty and writeProperty: identifier (75), name (77) and type (79) are
 * answered here, the others by readOptionalProperty / writeOptionalProperty of the kind of object;
 * a property the object lacks gives property / unknown property (2, 32).
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "objectId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.DEFAULT"),
  @NiagaraProperty(name = "objectName", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "userPermission", type = "BVector", defaultValue = "new BVector()", flags = 1)
})
public abstract class BHMIObjectDescriptor extends BComponent implements BIBacnetExportObject, BIHMIExportObject
{
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  @Override public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  @Override public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public static final Property objectName = newProperty(0, "", null);
  @Override public String getObjectName() { return getString(objectName); }
  @Override public void setObjectName(String v) { setString(objectName, v, null); }

  public static final Property userPermission = newProperty(1, new BVector(), null);
  public BVector getUserPermission() { return (BVector)get(userPermission); }
  public void setUserPermission(BVector v) { set(userPermission, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIObjectDescriptor.class);

  /** The ord of the exported component; none by default. */
  @Override
  public BOrd getObjectOrd() { return BOrd.NULL; }

  /** Sets the ord of the exported component; a kind that exports none keeps no ord. */
  @Override
  public void setObjectOrd(BOrd ord, Context cx) {}

  /** The exported component, or null. */
  @Override
  public BObject getObject()
  {
    try
    {
      return getObjectOrd().isNull() ? null : getObjectOrd().get(this);
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  @Override
  public final PropertyValue readProperty(PropertyReference ref) { return readProperty(ref.getPropertyId(), ref.getPropertyArrayIndex()); }

  @Override
  public final ErrorType writeProperty(PropertyValue value) throws BacnetException
  {
    byte[] v = value.getPropertyValue();
    WRITE_PRIORITY.set(value instanceof NBacnetPropertyValue ? ((NBacnetPropertyValue)value).getPriority() : -1);
    try
    {
      return writeProperty(value.getPropertyId(), value.getPropertyArrayIndex(), v, 0);
    }
    finally
    {
      WRITE_PRIORITY.remove();
    }
  }

  private static final ThreadLocal<Integer> WRITE_PRIORITY = new ThreadLocal<>();

  /** The priority of the write in progress; 16 when the writer names none. */
  protected static int getWritePriority()
  {
    Integer p = WRITE_PRIORITY.get();
    return p == null || p < 0 ? 16 : p;
  }

  /** Reads a property: the identifier, name and type here, the others as optional properties. */
  protected PropertyValue readProperty(int propertyId, int arrayIndex)
  {
    AsnOutputStream out = new AsnOutputStream();
    switch (propertyId)
    {
      case 75: out.writeObjectIdentifier(getObjectId()); break;
      case 77: out.writeCharacterString(getObjectName()); break;
      case 79: out.writeEnumerated(getObjectId().getObjectType()); break;
      default: return readOptionalProperty(propertyId, arrayIndex);
    }
    return new NReadPropertyResult(propertyId, arrayIndex, out.toByteArray());
  }

  /** Reads a property of the kind of object; none here. */
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex)
  {
    return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 32));
  }

  /** Writes a property: identifier and type are read only, the name is taken here, the others are optional properties. */
  protected ErrorType writeProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    switch (propertyId)
    {
      case 75:
      case 79:
        return new NErrorType(2, 40);
      case 77:
        setObjectName(new AsnInputStream(value).readCharacterString());
        return null;
      default:
        return writeOptionalProperty(propertyId, arrayIndex, value, offset);
    }
  }

  /** Writes a property of the kind of object; none here. */
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    return new NErrorType(2, 32);
  }

  /** Adds the optional properties of the kind of object (property identifiers). */
  protected void addOptionalProps(Vector<BEnum> properties) {}

  /** True if the object may be exported; nothing is checked here. */
  public boolean checkLicense() { return true; }

  /** Rechecks the object's configuration. */
  @Override
  public void checkConfiguration() {}
}
