package com.honeywell.honplantcontroller.hmi.helper;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
* Notification type used to signal that a property sheet has changed.
*/
@NiagaraType
public class BHMINotification extends BNotification {
  public static int notificationCount;

  public static final String REFRESH_PROPERTY_SHEET = "".intern();

  @Override
  public Type getType() {
    return TYPE;
  }
  /*+ ------------ END BAJADOC - DO NOT EDIT ------------ +*/
  public static final Type TYPE = Sys.loadType(BHMINotification.class);
}
