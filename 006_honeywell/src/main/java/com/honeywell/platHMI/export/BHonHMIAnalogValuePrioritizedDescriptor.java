package com.honeywell.platHMI.export;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The custom commandable analog value descriptor: a prioritized analog value with the precision
 * the panel shows its value with.
 */
@NiagaraType
@NiagaraProperty(name = "pointPrecision", type = "int", defaultValue = "2", flags = 1)
public class BHonHMIAnalogValuePrioritizedDescriptor extends BHMIAnalogValuePrioritizedDescriptor
{
  public static final Property pointPrecision = newProperty(1, 2, null);
  public int getPointPrecision() { return getInt(pointPrecision); }
  public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIAnalogValuePrioritizedDescriptor.class);
}
