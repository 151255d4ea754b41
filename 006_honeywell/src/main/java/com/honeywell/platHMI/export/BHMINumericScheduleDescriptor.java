/*
 * Exports a numeric weekly schedule whose present value is written as a REAL. A precision
 * property, 2 by default, is kept with the descriptor.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric schedule exported to the panel: its present value is a REAL, shown with the precision.
 */
@NiagaraType
@NiagaraProperty(name = "pointPrecision", type = "int", defaultValue = "2", flags = 1)
public class BHMINumericScheduleDescriptor extends BHMIScheduleDescriptor
{
  /**
   * Two decimal places by default. encodePresentValue does not use this value, and it writes the
   * full double.
   */
  public static final Property pointPrecision = newProperty(1, 2, null);
  public int getPointPrecision() { return getInt(pointPrecision); }
  public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMINumericScheduleDescriptor.class);

  /**
   * Only a BNumericSchedule passes.
   */
  @Override
  protected boolean isScheduleTypeLegal(BWeeklySchedule schedule) { return schedule instanceof BNumericSchedule; }

  /**
   * The value must be a BNumber, and its double is written unrounded as a REAL.
   */
  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeReal(((BNumber)value).getDouble()); }
}
