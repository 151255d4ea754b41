/*
 * Exports a calendar as object type 6, where the ord of the exported component lives in its own
 * calendarOrd property.
 */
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
 * A calendar exported to the panel (object type 6).
 */
@NiagaraType
@NiagaraProperty(name = "calendarOrd", type = "BOrd", defaultValue = "BOrd.NULL")
public class BHMICalendarDescriptor extends BHMIObjectDescriptor
{
  // object type 6 = calendar
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(6));

  /**
   * A null ord by default, so getObject in the base class gives null until an ord is set.
   */
  public static final Property calendarOrd = newProperty(0, BOrd.NULL, null);
  public BOrd getCalendarOrd() { return (BOrd)get(calendarOrd); }
  public void setCalendarOrd(BOrd v) { set(calendarOrd, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMICalendarDescriptor.class);

  /**
   * Maps the generic object ord onto calendarOrd, and the base class resolves that ord to find the
   * calendar.
   */
  @Override
  public BOrd getObjectOrd() { return getCalendarOrd(); }

  /**
   * Stores the ord with the caller's context, whereas setCalendarOrd always passes a null context.
   */
  @Override
  public void setObjectOrd(BOrd ord, Context cx) { set(calendarOrd, ord, cx); }
}
