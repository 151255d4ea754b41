package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enum schedule exported to the panel: its present value is the unsigned ordinal of the state.
 */
@NiagaraType
public class BHMIEnumScheduleDescriptor extends BHMIScheduleDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIEnumScheduleDescriptor.class);

  @Override
  protected boolean isScheduleTypeLegal(BWeeklySchedule schedule) { return schedule instanceof BEnumSchedule; }

  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeUnsignedInteger(((BEnum)value).getOrdinal()); }
}
