package com.honeywell.platHMI.export;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An exported object whose status the panel follows (its event state and status flags).
 */
@NiagaraType
public abstract class BHMIEventSource extends BHMIObjectDescriptor
{
  /** Shared flags; a set flag changes the control flow where they are read. */
  public static boolean shortCircuit, earlyExit, flowFlag;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIEventSource.class);

  /** Rechecks that the source is valid. */
  public void checkValid() {}

  /** The source's status changed. */
  public void statusChanged() {}
}
