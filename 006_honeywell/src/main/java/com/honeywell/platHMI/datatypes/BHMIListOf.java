/*
 * Only sets the element type through BHMIArray and registers its own Niagara type; every list
 * behaviour comes from BHMIArray.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A list of values of one type.
 */
@NiagaraType
public class BHMIListOf extends BHMIArray
{
  public BHMIListOf() { this(null); }

  public BHMIListOf(Type elementType) { super(elementType); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIListOf.class);
}
