package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The access point's white list of MAC addresses, one child per address.
 */
@NiagaraType
public class BBeatsWifiMacAddressVector
  extends BVector
{
  public void add(String name, BBeatsWifiMacAddress value) { add(name, (BValue)value); }

  /** The number of entries. */
  public int getLength() { return getDynamicPropertiesArray().length; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiMacAddressVector.class);
}
