package com.honeywell.platHMI;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A component that may hold the HMI link layer.
 */
@NiagaraType
public interface BIHMICommHelperParent extends BInterface
{
  Type TYPE = Sys.loadType(BIHMICommHelperParent.class);
}
