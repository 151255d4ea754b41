/*
 * Holds one network the WiFi client can join, as a Niagara struct of three properties with typed
 * getters and setters; the network editor and the network table read and build it through these.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A network the WiFi client joins: its SSID, key management and password.
 */
@NiagaraType
@NiagaraProperty(name = "ssid", type = "String", defaultValue = "")
@NiagaraProperty(name = "keyManagement", type = "BBeatsWifiKeyManagementEnum", defaultValue = "BBeatsWifiKeyManagementEnum.wpaPsk")
@NiagaraProperty(name = "password", type = "BPassword", defaultValue = "BPassword.DEFAULT")
public class BBeatsWifiNetwork
  extends BStruct
{
  /**
   * No property has flags, so none is read-only or transient. A new network has an empty SSID,
   * wpaPsk key management and the default password.
   */
  public static final Property ssid = newProperty(0, "", null);
  public static final Property keyManagement = newProperty(0, BBeatsWifiKeyManagementEnum.wpaPsk, null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);

  public String getSsid() { return getString(ssid); }
  public void setSsid(String v) { setString(ssid, v, null); }
  public BBeatsWifiKeyManagementEnum getKeyManagement() { return (BBeatsWifiKeyManagementEnum)get(keyManagement); }
  public void setKeyManagement(BBeatsWifiKeyManagementEnum v) { set(keyManagement, v, null); }
  public BPassword getPassword() { return (BPassword)get(password); }
  public void setPassword(BPassword v) { set(password, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiNetwork.class);
}
