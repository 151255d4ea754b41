package com.honeywell.platHMI.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An alarm class exported to the panel as a notification class (object type 15).
 */
@NiagaraType
@NiagaraProperty(name = "alarmClassOrd", type = "BOrd", defaultValue = "BOrd.NULL")
public class BHMINotificationClassDescriptor extends BHMIObjectDescriptor
{
  // object type 15 = notification class
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(15));

  public static final Property alarmClassOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getAlarmClassOrd() { return (BOrd)get(alarmClassOrd); }
  public void setAlarmClassOrd(BOrd v) { set(alarmClassOrd, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMINotificationClassDescriptor.class);

  @Override
  public BOrd getObjectOrd() { return getAlarmClassOrd(); }

  @Override
  public void setObjectOrd(BOrd ord, Context cx) { set(alarmClassOrd, ord, cx); }

  /** The alarm class's recipients changed: the descriptor keeps none of them, so nothing is renewed. */
  public void recipientListChanged() {}
}
