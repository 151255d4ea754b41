/*
 * A Niagara notification that carries a single ord, currentOrdValue, which starts as BOrd.NULL and
 * is read and written through the typed accessors below; beyond that property and type
 * registration it adds no behavior.
 */
package com.honeywell.panelbus.config;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

@NiagaraType
@NiagaraProperty(
  name = "currentOrdValue",
  type = "",
  defaultValue = ""
)
public class BPanelBusIOLedReadNotification extends BNotification
{

  /**
   * Casts the stored value to BOrd; the property's default is BOrd.NULL, not null.
   */
  public BOrd getCurrentOrdValue() { return (BOrd)get(currentOrdValue); }
  public void setCurrentOrdValue(BOrd v) { set(currentOrdValue, v, null); }

///////////////////////////////////////////////////////////////////////////////
//                                                                  Properties
//////////////////////////////////////////////////////////////////////////////

  public static final Property currentOrdValue = newProperty(0,BOrd.NULL,null);

//  endregion Properties

///////////////////////////////////////////////////////////////////////////////
//                                                                  Packing
//////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Registers the runtime type that getType returns.
   */
  public static final Type TYPE = Sys.loadType(BPanelBusIOLedReadNotification.class);
} // BPanelBusIOLedReadNotification
