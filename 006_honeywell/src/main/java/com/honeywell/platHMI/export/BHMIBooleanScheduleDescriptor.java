/*
 * Exports a boolean weekly schedule and writes its present value as enumerated 1 or 0. The
 * schedule's value data type is held in a dynamic enum property.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean schedule exported to the panel: its present value is enumerated, 0 inactive, 1
 * active.
 */
@NiagaraType
@NiagaraProperty(name = "scheduleDataType", type = "BDynamicEnum", defaultValue = "BDynamicEnum.DEFAULT", flags = 1)
public class BHMIBooleanScheduleDescriptor extends BHMIScheduleDescriptor
{
  /** The data type of the schedule's values. */
  public static final Property scheduleDataType = newProperty(1, BDynamicEnum.DEFAULT, null);
  /**
   * The getter returns the stored enum as it is; nothing here keeps it in step with the schedule.
   */
  public BDynamicEnum getScheduleDataType() { return (BDynamicEnum)get(scheduleDataType); }
  public void setScheduleDataType(BDynamicEnum v) { set(scheduleDataType, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIBooleanScheduleDescriptor.class);

  /**
   * Only a BBooleanSchedule passes, so a numeric or enum schedule is not taken by this descriptor.
   */
  @Override
  protected boolean isScheduleTypeLegal(BWeeklySchedule schedule) { return schedule instanceof BBooleanSchedule; }

  /**
   * The value must be a BBoolean: true is written as 1 and false as 0.
   */
  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeEnumerated(((BBoolean)value).getBoolean() ? 1 : 0); }
}
