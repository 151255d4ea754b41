/*
 * Defines a frozen Niagara enum with two LED colour modes, colorMode at ordinal 1 and neutralMode
 * at 2, each a single static instance looked up by ordinal or tag.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * LedColorEnum
 * 
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="colorMode", ordinal = 1),
      @Range(value="neutralMode", ordinal = 2),
  }
)
public final class BLedColorEnum extends BFrozenEnum
{
    // These must equal the Range ordinals; colorMode, ordinal 1, also serves as DEFAULT.
    public final static int COLOR_MODE = 1;
    public final static int NEUTRAL_MODE = 2;
    	
  public final static BLedColorEnum colorMode = new BLedColorEnum(COLOR_MODE);
  public final static BLedColorEnum neutralMode = new BLedColorEnum(NEUTRAL_MODE);
  
  public final static BLedColorEnum DEFAULT = colorMode;

  public static BLedColorEnum make(int ordinal)
  {
    // colorMode only supplies the range shared by both values; the lookup result is cast back to
    // this type.
    return (BLedColorEnum)colorMode.getRange().get(ordinal, false);
  }

  public static BLedColorEnum make(String tag)
  {
    return (BLedColorEnum)colorMode.getRange().get(tag);
  }
 
  // The constructor is private, so the two statics are the only values.
  private BLedColorEnum(int ordinal)
  {
    super(ordinal);
  }
 
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////

  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLedColorEnum.class);
}
