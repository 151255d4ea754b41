package com.honeywell.platHMI.export;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A calendar exported to the panel.
 */
@NiagaraType
public abstract class BHMICalendarDescriptor extends BHMIObjectDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMICalendarDescriptor.class);
}
