/*
 * A struct holding one string property, mac, that defaults to "". The public no-argument
 * constructor keeps that default and lets the framework create the type by reflection.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A MAC address of the access point's white list.
 */
@NiagaraType
@NiagaraProperty(name = "mac", type = "String", defaultValue = "")
public class BBeatsWifiMacAddress
  extends BStruct
{
  public static final Property mac = newProperty(0, "", null);

  public String getMac() { return getString(mac); }
  public void setMac(String v) { setString(mac, v, null); }

  public BBeatsWifiMacAddress() {}

  /**
   * Unlike the client entry's constructor, a null argument is not replaced by "".
   */
  public BBeatsWifiMacAddress(String mac) { setMac(mac); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiMacAddress.class);
}
