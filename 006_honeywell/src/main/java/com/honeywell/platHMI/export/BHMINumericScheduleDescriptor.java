package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric schedule exported to the panel: its present value is a REAL.
 */
@NiagaraType
public class BHMINumericScheduleDescriptor extends BHMIScheduleDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMINumericScheduleDescriptor.class);

  @Override
  protected boolean isScheduleTypeLegal(BWeeklySchedule schedule) { return schedule instanceof BNumericSchedule; }

  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeReal(((BNumber)value).getDouble()); }
}
