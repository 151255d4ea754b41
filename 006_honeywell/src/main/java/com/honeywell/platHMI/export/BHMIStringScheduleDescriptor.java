/*
 * Exports a string schedule to the panel: only a BStringSchedule passes the configuration check,
 * and its present value is a character string, both for reads of property 85 and for the writes to
 * referenced objects.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BStringSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A string schedule exported to the panel: its present value is a character string.
 */
@NiagaraType
public class BHMIStringScheduleDescriptor extends BHMIScheduleDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIStringScheduleDescriptor.class);

  @Override
  protected boolean isScheduleTypeLegal(BWeeklySchedule schedule) { return schedule instanceof BStringSchedule; }

  /**
   * The value is the schedule's out value, which for a string schedule is a BString.
   */
  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeCharacterString(((BString)value).getString()); }
}
