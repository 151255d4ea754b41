package com.honeywell.platHMI.export;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A control point exported to the panel.
 */
@NiagaraType
public abstract class BHMIPointDescriptor extends BHMIEventSource
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIPointDescriptor.class);
}
