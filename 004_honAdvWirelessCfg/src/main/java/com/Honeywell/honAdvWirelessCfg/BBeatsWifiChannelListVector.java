/*
 * Registers a vector type that adds nothing to BVector; entries are kept as the vector's dynamic
 * children.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The channels of the access point.
 */
@NiagaraType
public class BBeatsWifiChannelListVector
  extends BVector
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiChannelListVector.class);
}
