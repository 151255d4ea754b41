package com.honeywell.platHMI.export;

import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Logger;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.PermissionException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A control point exported to the panel (pointOrd). Started, it checks its configuration: the
 * licence, the point and its type, the instance number and a free identifier and name in the
 * export table; a failed check puts it in fault with the cause. It answers the panel's reads of
 * description (28), out of service (81), present value (85, the point's out, or the
 * out-of-service value while out of service) and status flags (111: in alarm, fault, overridden,
 * out of service, from the point's status); without a point every read gives object / 1000.
 * Writes: out of service, and the present value while out of service; the writable kinds write
 * the present value into the point's priority array. Writes run in the HMI user's context: a user
 * logged in on the panel without write permission on the point gets write access denied.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "pointOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
  @NiagaraProperty(name = "description", type = "String", defaultValue = ""),
  @NiagaraProperty(name = "HMIStatusFlags", type = "BBacnetBitString", defaultValue = "BBacnetBitString.make(new boolean[4])", flags = Flags.READONLY),
  @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
})
public abstract class BHMIPointDescriptor extends BHMIEventSource
{
  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getPointOrd() { return (BOrd)get(pointOrd); }
  public void setPointOrd(BOrd v) { set(pointOrd, v, null); }

  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public static final Property HMIStatusFlags = newProperty(Flags.READONLY, BBacnetBitString.make(new boolean[4]), null);
  public BBacnetBitString getHMIStatusFlags() { return (BBacnetBitString)get(HMIStatusFlags); }
  public void setHMIStatusFlags(BBacnetBitString v) { set(HMIStatusFlags, v, null); }

  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIPointDescriptor.class);

  public static final Logger log = Logger.getLogger("hmi.export");

  /** The instance number of an identifier not yet configured. */
  static final int UNCONFIGURED = 4194303;

  /** The exported point, or null. */
  public BControlPoint getPoint()
  {
    BObject o = getObject();
    return o instanceof BControlPoint ? (BControlPoint)o : null;
  }

  @Override
  public BOrd getObjectOrd() { return getPointOrd(); }

  @Override
  public void setObjectOrd(BOrd ord, Context cx) { set(pointOrd, ord, cx); }

  /** True if the point is of a type this descriptor exports. */
  public abstract boolean isPointTypeLegal(BControlPoint point);

  /** True if the point must be writable; false here. */
  protected boolean commandabilityRequired() { return false; }

  /** True if the point has a priority array. */
  public boolean isCommandable() { return getPoint() instanceof BIWritablePoint; }

  /** True if the property is an array; none of the properties answered here is. */
  protected boolean isArrayProperty(int propertyId) { return false; }

  /** The point's alarm extension, or null. */
  public BAlarmSourceExt getAlarmExt()
  {
    BControlPoint p = getPoint();
    BAlarmSourceExt[] exts = p == null ? new BAlarmSourceExt[0] : p.getChildren(BAlarmSourceExt.class);
    return exts.length == 0 ? null : exts[0];
  }

  /** The point's out-of-service extension, or null. */
  public BOutOfServiceExt getOosExt()
  {
    BControlPoint p = getPoint();
    BOutOfServiceExt[] exts = p == null ? new BOutOfServiceExt[0] : p.getChildren(BOutOfServiceExt.class);
    return exts.length == 0 ? null : exts[0];
  }

  /**
   * Makes the point writable by the panel when the value (the export manager's writable cell) is
   * true: a point without its out-of-service extension gets one, holding the point's value; the
   * panel writes the point through it.
   */
  public void makeWritable(BValue writable)
  {
    BControlPoint point = getPoint();
    if (!(writable instanceof BBoolean) || !((BBoolean)writable).getBoolean() || point == null || getOosExt() != null) return;
    BOutOfServiceExt oos = new BOutOfServiceExt();
    oos.setPresentValue(point.getOutStatusValue().getValueValue().newCopy());
    point.add("outOfService", oos);
  }

  @Override
  public void started() throws Exception
  {
    checkConfiguration();
    statusChanged();
  }

  /** Rechecks the configuration. */
  protected void validate() { checkConfiguration(); }

  /**
   * The licence, the point, its type, the instance number and a free identifier and name in the
   * export table; the first that fails is the fault cause. A point exported with no
   * out-of-service extension gets one, holding the point's value.
   */
  /** A new pointOrd, identifier or name is checked again. */
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    String n = property.getName();
    if (isRunning() && (n.equals("pointOrd") || n.equals("objectId") || n.equals("objectName"))) checkConfiguration();
  }

  @Override
  public void checkConfiguration()
  {
    BControlPoint point = getPoint();
    String cause = null;
    if (!checkLicense()) cause = "not licensed";
    else if (point == null) cause = "no point at " + getPointOrd();
    else if (!isPointTypeLegal(point)) cause = "point type " + point.getType() + " not exported here";
    else if (getObjectId().getInstanceNumber() == UNCONFIGURED) cause = "no instance number";
    else if (BHMINetwork.network() != null)
    {
      String conflict = BHMINetwork.network().getHmiExportTable().export(this);
      if (conflict != null) cause = "identifier or name taken by " + conflict;
    }
    if (cause == null && getOosExt() == null)
    {
      BOutOfServiceExt oos = new BOutOfServiceExt();
      oos.setPresentValue(point.getOutStatusValue().getValueValue().newCopy());
      point.add("outOfService", oos);
    }
    setFaultCause(cause == null ? "" : cause);
    setStatus(BStatus.makeFault(getStatus(), cause != null));
  }

  /** The status flags follow the point's status. */
  @Override
  public void statusChanged()
  {
    BBacnetBitString flags = statusFlags();
    if (!flags.equals(getHMIStatusFlags())) setHMIStatusFlags(flags);
  }

  /** In alarm, fault (fault or down), overridden and out of service, from the point's status. */
  protected BBacnetBitString statusFlags()
  {
    BControlPoint p = getPoint();
    BStatus s = p == null ? BStatus.ok : p.getStatus();
    BOutOfServiceExt oos = getOosExt();
    return BBacnetBitString.make(new boolean[] { s.isAlarm(), s.isFault() || s.isDown(), s.isOverridden(), oos != null && oos.getOutOfService() });
  }

  @Override
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex)
  {
    BControlPoint point = getPoint();
    if (point == null) return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(1, 1000));
    AsnOutputStream out = new AsnOutputStream();
    BOutOfServiceExt oos = getOosExt();
    switch (propertyId)
    {
      case 28: out.writeCharacterString(getDescription()); break;
      case 81: out.writeBoolean(oos != null && oos.getOutOfService()); break;
      case 85: encodePresentValue(out, oos != null && oos.getOutOfService() ? oos.getPresentValue() : point.getOutStatusValue().getValueValue()); break;
      case 111: out.writeBitString(statusFlags()); break;
      default: return super.readOptionalProperty(propertyId, arrayIndex);
    }
    return new NReadPropertyResult(propertyId, arrayIndex, out.toByteArray());
  }

  /**
   * Out of service (81) and, while out of service, the present value (85); else write access
   * denied for the present value.
   */
  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    BOutOfServiceExt oos = getOosExt();
    try
    {
      switch (propertyId)
      {
        case 81:
          if (oos == null) return new NErrorType(2, 40);
          setAsUser(oos, BOutOfServiceExt.outOfService, BBoolean.make(new AsnInputStream(value).readBoolean()));
          statusChanged();
          return null;
        case 85:
          if (oos == null || !oos.getOutOfService()) return new NErrorType(2, 40);
          BValue v = decodePresentValue(value);
          if (v == null) return new NErrorType(2, 9);
          setAsUser(oos, BOutOfServiceExt.presentValue, v);
          return null;
        default:
          return super.writeOptionalProperty(propertyId, arrayIndex, value, offset);
      }
    }
    catch (PermissionException e)
    {
      return new NErrorType(2, 40);
    }
  }

  /**
   * Writes the value into the point's priority array at the write's priority (16 when the panel
   * names none); a null value relinquishes that level. The point must be writable.
   */
  protected ErrorType writePriorityArray(BValue value)
  {
    BControlPoint point = getPoint();
    if (!(point instanceof BIWritablePoint)) return new NErrorType(2, 40);
    int priority = getWritePriority();
    if (priority < 1 || priority > 16) return new NErrorType(2, 37);
    Property in = point.getProperty("in" + priority);
    BStatusValue sv = (BStatusValue)point.get(in).newCopy();
    if (value == null) sv.setStatus(BStatus.nullStatus);
    else
    {
      sv.setValueValue(value);
      sv.setStatus(BStatus.ok);
    }
    try
    {
      setAsUser(point, in, sv);
      return null;
    }
    catch (PermissionException e)
    {
      return new NErrorType(2, 40);
    }
  }

  /** Sets the value in the HMI user's context: a user who may not write the component is refused. */
  protected static void setAsUser(BComponent component, Property property, BValue value)
  {
    Context cx = userContext();
    if (cx != null && cx.getUser() != null) cx.getUser().checkWrite(component, property);
    component.set(property, value, cx);
  }

  /** The context of the HMI user's changes; null when no user is logged in on the panel. */
  protected static Context userContext()
  {
    BHonHMIDevice hmi = BHMINetwork.hmi();
    return hmi == null ? null : hmi.getCurrentUserContext();
  }

  /** Writes the present value of the point's kind. */
  protected abstract void encodePresentValue(AsnOutputStream out, BValue value);

  /** The value of an encoded present value; null for a BACnet NULL (relinquish). */
  protected abstract BValue decodePresentValue(byte[] value) throws AsnException;
}
