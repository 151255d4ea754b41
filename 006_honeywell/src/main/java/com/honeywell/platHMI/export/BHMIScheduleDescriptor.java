package com.honeywell.platHMI.export;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NBacnetPropertyValue;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Level;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A schedule exported to the panel as a BACnet schedule (object type 17, scheduleOrd). Started, it
 * checks the licence, the schedule and its kind, the instance number and a free identifier and name
 * in the export table, and is in fault with the cause when one fails. The panel reads its present
 * value (85, the schedule's out), priority for writing (88) and status flags (111, fault from the
 * out's status), all read only. The schedule's present value is written to the property of each
 * exported object in objectPropertyReferences (addObjPropRefs adds those its out is linked to):
 * five seconds after the start, then at each change
 * of the out while the descriptor is not in fault.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "scheduleOrd", type = "BOrd", defaultValue = "BOrd.NULL"),
  @NiagaraProperty(name = "objectPropertyReferences", type = "BBacnetArray", defaultValue = "new BBacnetArray(BBacnetDeviceObjectPropertyReference.TYPE)"),
  @NiagaraProperty(name = "priorityForWriting", type = "int", defaultValue = "16"),
  @NiagaraProperty(name = "status", type = "BStatus", defaultValue = "BStatus.ok", flags = Flags.READONLY | Flags.TRANSIENT),
  @NiagaraProperty(name = "faultCause", type = "String", defaultValue = "", flags = Flags.READONLY | Flags.TRANSIENT)
})
public abstract class BHMIScheduleDescriptor extends BHMIObjectDescriptor
{
  // object type 17 = schedule
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(17));

  public static final Property scheduleOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getScheduleOrd() { return (BOrd)get(scheduleOrd); }
  public void setScheduleOrd(BOrd v) { set(scheduleOrd, v, null); }

  public static final Property objectPropertyReferences = newProperty(0, new BBacnetArray(BBacnetDeviceObjectPropertyReference.TYPE), null);
  public BBacnetArray getObjectPropertyReferences() { return (BBacnetArray)get(objectPropertyReferences); }

  public static final Property priorityForWriting = newProperty(0, 16, null);
  public int getPriorityForWriting() { return getInt(priorityForWriting); }
  public void setPriorityForWriting(int v) { setInt(priorityForWriting, v, null); }

  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIScheduleDescriptor.class);

  /** The exported schedule, or null. */
  public BWeeklySchedule getSchedule()
  {
    BObject o = getObject();
    return o instanceof BWeeklySchedule ? (BWeeklySchedule)o : null;
  }

  @Override
  public BOrd getObjectOrd() { return getScheduleOrd(); }

  @Override
  public void setObjectOrd(BOrd ord, Context cx) { set(scheduleOrd, ord, cx); }

  /**
   * Adds to the object property references the present value of each exported object whose
   * point the schedule's out slot is linked to (in the local device).
   */
  public void addObjPropRefs(BAbstractSchedule schedule, Property out, BBacnetObjectIdentifier localDeviceId, BHMIExportTable table)
  {
    for (Knob k : schedule.getKnobs(out))
    {
      BHMIObjectIdentifier id = table.byObjectOrd(k.getTargetComponent().getHandleOrd());
      if (id == null) continue;
      BBacnetDeviceObjectPropertyReference ref = new BBacnetDeviceObjectPropertyReference();
      ref.setObjectId(id.toBacnet());
      ref.setInt(BBacnetDeviceObjectPropertyReference.propertyId, 85, null);
      ref.setDeviceId(localDeviceId);
      getObjectPropertyReferences().addElement(ref);
    }
  }

  /** True if the schedule is of the kind this descriptor exports. */
  protected abstract boolean isScheduleTypeLegal(BWeeklySchedule schedule);

  /** Writes the present value of the schedule's kind. */
  protected abstract void encodePresentValue(AsnOutputStream out, BValue value);

  @Override
  public void started() throws Exception
  {
    checkConfiguration();
    run(new DelayedPresentValueWriteTask(this));
  }

  @Override
  public void stopped() throws Exception { subscriber.unsubscribeAll(); }

  /** A new scheduleOrd, identifier or name is checked again. */
  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    String n = property.getName();
    if (isRunning() && (n.equals("scheduleOrd") || n.equals("objectId") || n.equals("objectName"))) checkConfiguration();
  }

  @Override
  public void checkConfiguration()
  {
    BWeeklySchedule schedule = getSchedule();
    String cause = null;
    if (!checkLicense()) cause = "not licensed";
    else if (schedule == null) cause = "no schedule at " + getScheduleOrd();
    else if (!isScheduleTypeLegal(schedule)) cause = "schedule type " + schedule.getType() + " not exported here";
    else if (getObjectId().getInstanceNumber() == BHMIPointDescriptor.UNCONFIGURED) cause = "no instance number";
    else if (BHMINetwork.network() != null)
    {
      String conflict = BHMINetwork.network().getHmiExportTable().export(this);
      if (conflict != null) cause = "identifier or name taken by " + conflict;
    }
    setFaultCause(cause == null ? "" : cause);
    setStatus(BStatus.makeFault(getStatus(), cause != null));
    subscriber.unsubscribeAll();
    if (cause == null) subscriber.subscribe(schedule);
  }

  @Override
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex)
  {
    BWeeklySchedule schedule = getSchedule();
    if (schedule == null) return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(1, 1000));
    AsnOutputStream out = new AsnOutputStream();
    switch (propertyId)
    {
      case 85: encodePresentValue(out, schedule.getOut().getValueValue()); break;
      case 88: out.writeUnsignedInteger(getPriorityForWriting()); break;
      case 111: out.writeBitString(BBacnetBitString.make(new boolean[] { false, schedule.getOut().getStatus().isFault(), false, false })); break;
      default: return super.readOptionalProperty(propertyId, arrayIndex);
    }
    return new NReadPropertyResult(propertyId, arrayIndex, out.toByteArray());
  }

  /** The properties answered here are read only. */
  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    switch (propertyId)
    {
      case 85:
      case 88:
      case 111:
        return new NErrorType(2, 40);
      default:
        return super.writeOptionalProperty(propertyId, arrayIndex, value, offset);
    }
  }

  /**
   * Writes the schedule's present value to the property of each exported object the references
   * name, at the priority for writing; an object not exported or refusing the write is logged.
   */
  public void writePresentValue()
  {
    writePending = false;
    BWeeklySchedule schedule = getSchedule();
    if (!isRunning() || getStatus().isFault() || schedule == null || BHMINetwork.network() == null) return;
    AsnOutputStream out = new AsnOutputStream();
    encodePresentValue(out, schedule.getOut().getValueValue());
    for (BBacnetDeviceObjectPropertyReference ref : getObjectPropertyReferences().getChildren(BBacnetDeviceObjectPropertyReference.class))
    {
      BBacnetObjectIdentifier id = ref.getObjectId();
      BIBacnetExportObject target = BHMINetwork.network().getHmiExportTable().byObjectId(BHMIObjectIdentifier.make(id.getObjectType(), id.getInstanceNumber()));
      try
      {
        ErrorType e = target == null ? new NErrorType(1, 31)
          : target.writeProperty(new NBacnetPropertyValue(ref.getPropertyId(), ref.getPropertyArrayIndex(), out.toByteArray(), getPriorityForWriting()));
        if (e != null) BHMIPointDescriptor.log.warning(getObjectName() + ": write to " + id + " gives " + e);
      }
      catch (Exception e)
      {
        BHMIPointDescriptor.log.log(Level.WARNING, getObjectName() + ": write to " + id + " failed", e);
      }
    }
  }

  /** Holds back the writes on changes of the schedule until the delayed write has run. */
  static void prepareDelayedWrite(BHMIScheduleDescriptor descriptor) { descriptor.writePending = true; }

  private volatile boolean writePending;

  private static void run(Runnable task)
  {
    Thread t = new Thread(task, "HMIScheduleWrite");
    t.setDaemon(true);
    t.start();
  }

  /** A change of the schedule's out writes the present value, unless a delayed write is due. */
  private final Subscriber subscriber = new Subscriber()
  {
    @Override
    public void event(BComponentEvent e)
    {
      if (e.getId() == BComponentEvent.PROPERTY_CHANGED && e.getSlot().getName().equals("out") && !writePending)
        run(new PresentValueWriteTask(BHMIScheduleDescriptor.this));
    }
  };
}
