/*
 * Defines a frozen Niagara enum with two range states, normal at ordinal 1 and offNormal at 2,
 * each one static instance found by ordinal or tag through the enum range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * OutOfRangeEnum3D
 * 
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="normal", ordinal = 1),
      @Range(value="offNormal", ordinal = 2),
  }
)
public final class BOutOfRangeEnum3D extends BFrozenEnum
{
    // Ordinals mirror the Range annotation and start at 1.
    public final static int NORMAL = 1;
    public final static int OFF_NORMAL = 2;
    	
  public final static BOutOfRangeEnum3D normal = new BOutOfRangeEnum3D(NORMAL);
  public final static BOutOfRangeEnum3D offNormal = new BOutOfRangeEnum3D(OFF_NORMAL);
  
  // normal, ordinal 1, is the default.
  public final static BOutOfRangeEnum3D DEFAULT = normal;

  public static BOutOfRangeEnum3D make(int ordinal)
  {
    // normal is used only to reach the shared range; the found value is cast to this type.
    return (BOutOfRangeEnum3D)normal.getRange().get(ordinal, false);
  }

  public static BOutOfRangeEnum3D make(String tag)
  {
    return (BOutOfRangeEnum3D)normal.getRange().get(tag);
  }

  // The constructor is private, so there are no values beyond the two statics.
  private BOutOfRangeEnum3D(int ordinal)
  {
    super(ordinal);
  }
  
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////
  
  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeEnum3D.class);
}
