package com.honeywell.panelbus.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A panel-bus control point: its override value, and the faults its proxy raises and resets.
 */
@NiagaraType
public interface BIPanelbusControlPoint extends BInterface
{
  Type TYPE = Sys.loadType(BIPanelbusControlPoint.class);

  BStatusValue getOverrideValue();

  void raiseFault(BStatusValue status, String msg);

  void resetFault();
}
