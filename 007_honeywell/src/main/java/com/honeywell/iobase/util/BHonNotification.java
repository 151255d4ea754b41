package com.honeywell.iobase.util;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

/**
 * Tells the workbench that an IO point changed (its facets or units); the values travel as
 * dynamic slots.
 */
@NiagaraType
public class BHonNotification extends BNotification
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonNotification.class);
}
