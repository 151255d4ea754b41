package com.honeywell.panelbus.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * A notification of the panel-bus driver for the workbench: its notify type says what the
 * workbench does (a type that starts with refreshNotif refreshes the open view).
 */
@NiagaraType
@NiagaraProperty(name = "notifyType", type = "String", defaultValue = "")
public class BPanelbusNotification extends BNotification
{
  public static final Property notifyType = newProperty(0, "", null);
  public String getNotifyType() { return getString(notifyType); }
  public void setNotifyType(String v) { setString(notifyType, v, null); }

  /** The name of the slot that holds the notify type. */
  public static final String strNotifyType = "notifyType";

  /** The notify type of a refresh. */
  public static final String refreshNotif = "refresh";

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusNotification.class);
}
