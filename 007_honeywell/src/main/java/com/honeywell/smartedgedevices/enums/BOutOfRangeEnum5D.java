/*
 * Defines a frozen Niagara enum with three range states at ordinals 1 to 3: normal, over high
 * limit and over high-high limit. Each state is one static instance found by ordinal or tag
 * through the enum range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * OutOfRangeEnum5D
 * 
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="normal", ordinal = 1),
      @Range(value="overHighLimit", ordinal = 2),
      @Range(value="overHighHighLimit", ordinal = 3),
  }
)
public final class BOutOfRangeEnum5D extends BFrozenEnum
{
    // Ordinals mirror the Range annotation and start at 1, so 0 is not a valid value.
    public final static int NORMAL = 1;
    public final static int OVER_HIGH_LIMIT = 2;
    public final static int OVER_HIGH_HIGH_LIMIT = 3;
    	
  public final static BOutOfRangeEnum5D normal = new BOutOfRangeEnum5D(NORMAL);
  public final static BOutOfRangeEnum5D overHighLimit = new BOutOfRangeEnum5D(OVER_HIGH_LIMIT);
  public final static BOutOfRangeEnum5D overHighHighLimit = new BOutOfRangeEnum5D(OVER_HIGH_HIGH_LIMIT);
  
  // normal, ordinal 1, is the default.
  public final static BOutOfRangeEnum5D DEFAULT = normal;

  public static BOutOfRangeEnum5D make(int ordinal)
  {
    // normal only supplies the range shared by all three values; the result is cast back to this
    // type.
    return (BOutOfRangeEnum5D)normal.getRange().get(ordinal, false);
  }

  public static BOutOfRangeEnum5D make(String tag)
  {
    return (BOutOfRangeEnum5D)normal.getRange().get(tag);
  }

  // The constructor is private, so the three statics are the only values.
  private BOutOfRangeEnum5D(int ordinal)
  {
    super(ordinal);
  }
  
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////

  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOutOfRangeEnum5D.class);
}
