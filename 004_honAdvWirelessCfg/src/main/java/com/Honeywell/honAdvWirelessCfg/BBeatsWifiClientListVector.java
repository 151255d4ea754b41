package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The clients connected to the access point, one child per client.
 */
@NiagaraType
public class BBeatsWifiClientListVector
  extends BVector
{
  public void add(String name, BBeatsWifiClientListEntry value) { add(name, (BValue)value); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiClientListVector.class);
}
