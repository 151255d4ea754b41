/*
 * Defines a frozen Niagara enum with four fixed values, 1 to 4, that select which alarm limits are
 * active: none, low, high, or low and high. Values are shared static instances, looked up by
 * ordinal or tag through the enum range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * AlarmLimitEnableEnum
 *
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="disable", ordinal = 1),
      @Range(value="lowLimitEnable", ordinal = 2),
      @Range(value="highLimitEnable", ordinal = 3),
      @Range(value="lowAndHighLimitEnable", ordinal = 4),
  }
)
public final class BAlarmLimitEnableEnum extends BFrozenEnum
{

    // Ordinals must stay equal to those in the Range annotation and begin at 1.
    public final static int DISABLE = 1;
    public final static int LOW_LIMIT_ENABLE = 2;
    public final static int HIGH_LIMIT_ENABLE = 3;
    public final static int LOW_AND_HIGH_LIMIT_ENABLE = 4;
        	
  public final static BAlarmLimitEnableEnum disable = new BAlarmLimitEnableEnum(DISABLE);
  public final static BAlarmLimitEnableEnum lowLimitEnable = new BAlarmLimitEnableEnum(LOW_LIMIT_ENABLE);
  public final static BAlarmLimitEnableEnum highLimitEnable = new BAlarmLimitEnableEnum(HIGH_LIMIT_ENABLE);
  public final static BAlarmLimitEnableEnum lowAndHighLimitEnable = new BAlarmLimitEnableEnum(LOW_AND_HIGH_LIMIT_ENABLE);
  
  // The annotation names no defaultValue, and this constant uses disable, the lowest ordinal.
  public final static BAlarmLimitEnableEnum DEFAULT = disable;

  public static BAlarmLimitEnableEnum make(int ordinal)
  {
    // The range is shared by every instance, so disable serves only to reach it before the found
    // value is cast.
    return (BAlarmLimitEnableEnum)disable.getRange().get(ordinal, false);
  }

  public static BAlarmLimitEnableEnum make(String tag)
  {
    return (BAlarmLimitEnableEnum)disable.getRange().get(tag);
  }
  
  // The constructor is private, so this class makes no values beyond the four statics.
  private BAlarmLimitEnableEnum(int ordinal)
  {
    super(ordinal);
  }
  
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////
  
  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmLimitEnableEnum.class);
}
