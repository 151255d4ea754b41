package com.honeywell.honplantcontroller.hmi.view;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's side of a fast access list of the panel: a folder of the points in the list.
 */
@NiagaraType
public class BFastAccessList extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFastAccessList.class);
}
