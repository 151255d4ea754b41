package com.honeywell.honplantcontroller.hmi.comm;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The alarm handler slot of the HMI service; the alarms reach the panel through the alarm
 * service's HMI alarm console recipient.
 */
@NiagaraType
public class BHMIAlarmHandler extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIAlarmHandler.class);
}
