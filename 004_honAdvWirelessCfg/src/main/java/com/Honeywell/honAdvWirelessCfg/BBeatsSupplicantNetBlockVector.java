/*
 * A vector type with no members beyond its registered Type; any children are held as dynamic
 * properties of the vector.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The client's network blocks.
 */
@NiagaraType
public class BBeatsSupplicantNetBlockVector
  extends BVector
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsSupplicantNetBlockVector.class);
}
