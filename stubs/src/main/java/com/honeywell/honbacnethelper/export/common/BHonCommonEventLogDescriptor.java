// Stand-in for the maker's BACnet helper module: an event log exported to BACnet (object type 25):
// its identifier and name (read: 75, 77, 79; any other property is unknown, 2/32; writes are
// refused, 2/40), its status and fault cause, the identifier and name it was exported under
// (oldId, oldName) and whether another object has them (duplicate). The kind checks its
// configuration; the stand-in knows no fatal fault.
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BHonCommonEventLogDescriptor extends BComponent implements BIBacnetExportObject {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(25, 500), null);
  public static final Property objectName = newProperty(0, "", null);
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Type TYPE = Sys.loadType(BHonCommonEventLogDescriptor.class);

  protected BBacnetObjectIdentifier oldId;
  protected String oldName;
  protected boolean duplicate;

  @Override public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  @Override public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  @Override public String getObjectName() { return getString(objectName); }
  @Override public void setObjectName(String v) { setString(objectName, v, null); }
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  protected abstract HonCommonEventLogUtil getUtil();

  /** A fault no configuration change mends; the stand-in knows none. */
  public boolean isFatalFault() { return false; }

  @Override public BOrd getObjectOrd() { return BOrd.NULL; }
  @Override public void setObjectOrd(BOrd ord, Context cx) {}
  @Override public BObject getObject() { return this; }
  @Override public void checkConfiguration() {}

  @Override
  public PropertyValue readProperty(PropertyReference ref) {
    AsnOutputStream out = new AsnOutputStream();
    switch (ref.getPropertyId()) {
      case 75: out.writeObjectIdentifier(getObjectId()); break;
      case 77: out.writeCharacterString(getObjectName()); break;
      case 79: out.writeEnumerated(getObjectId().getObjectType()); break;
      default: return new NReadPropertyResult(ref.getPropertyId(), ref.getPropertyArrayIndex(), new NErrorType(2, 32));
    }
    return new NReadPropertyResult(ref.getPropertyId(), ref.getPropertyArrayIndex(), out.toByteArray());
  }

  @Override
  public ErrorType writeProperty(PropertyValue value) { return new NErrorType(2, 40); }

  @Override public Type getType() { return TYPE; }
}
