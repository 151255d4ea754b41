/*
 * A struct with two string properties, mac and name, each defaulting to "". The two-argument
 * constructor fills both and turns null arguments into "".
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A client connected to the access point: its MAC address and name.
 */
@NiagaraType
@NiagaraProperty(name = "mac", type = "String", defaultValue = "")
@NiagaraProperty(name = "name", type = "String", defaultValue = "")
public class BBeatsWifiClientListEntry
  extends BStruct
{
  public static final Property mac = newProperty(0, "", null);
  public static final Property name = newProperty(0, "", null);

  public String getMac() { return getString(mac); }
  public void setMac(String v) { setString(mac, v, null); }
  /**
   * Not named getName, because that would clash with the component's own final slot-name accessor.
   */
  public String getClientName() { return getString(name); }
  public void setClientName(String v) { setString(name, v, null); }

  public BBeatsWifiClientListEntry() {}

  public BBeatsWifiClientListEntry(String mac, String name)
  {
    // Only this constructor maps null to ""; the setters pass their argument straight through.
    setMac(mac == null ? "" : mac);
    setClientName(name == null ? "" : name);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiClientListEntry.class);
}
