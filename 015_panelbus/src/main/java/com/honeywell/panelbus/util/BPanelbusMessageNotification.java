/*
 * Carries one text message of the panel-bus driver as a notification, held in a single string
 * property that starts empty.
 */
package com.honeywell.panelbus.util;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * A message of the panel-bus driver for the workbench user.
 */
@NiagaraType
@NiagaraProperty(name = "message", type = "String", defaultValue = "")
public class BPanelbusMessageNotification extends BNotification
{
  /**
   * The slot matches the NiagaraProperty annotation above, with no flags. The getter and setter
   * read and write it with a null context.
   */
  public static final Property message = newProperty(0, "", null);
  public String getMessage() { return getString(message); }
  public void setMessage(String v) { setString(message, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusMessageNotification.class);
}
