/*
 * Defines a frozen Niagara enum with four fixed values, numbered 1 to 4, for which alarm
 * indicators are enabled: none, out-of-range, sensor failure or both. Each value is one shared
 * static instance, and the make methods look values up by ordinal or tag in the enum's range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * AlarmIndicatorEnum
 *
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="disable", ordinal = 1),
      @Range(value="outOfRangeAlarmIndicatorEnable", ordinal = 2),
      @Range(value="sensorFailureAlarmIndicatorEnable", ordinal = 3),
      @Range(value="both", ordinal = 4)
  },
  defaultValue = "both"
)
public final class BAlarmIndicatorEnum extends BFrozenEnum
{

    // These ordinals must match the Range annotation; they start at 1, so ordinal 0 names no
    // value.
    public final static int DISABLE = 1;
    public final static int OUT_OF_RANGE_ALARM_INDICATOR_ENABLE = 2;
    public final static int SENSOR_FAILURE_ALARM_INDICATOR_ENABLE = 3;
    public final static int BOTH = 4;
        	
  public final static BAlarmIndicatorEnum disable = new BAlarmIndicatorEnum(DISABLE);
  public final static BAlarmIndicatorEnum outOfRangeAlarmIndicatorEnable = new BAlarmIndicatorEnum(OUT_OF_RANGE_ALARM_INDICATOR_ENABLE);
  public final static BAlarmIndicatorEnum sensorFailureAlarmIndicatorEnable = new BAlarmIndicatorEnum(SENSOR_FAILURE_ALARM_INDICATOR_ENABLE);
  public final static BAlarmIndicatorEnum both = new BAlarmIndicatorEnum(BOTH);
  
  // Matches the annotation's defaultValue of both.
  public final static BAlarmIndicatorEnum DEFAULT = both;

  public static BAlarmIndicatorEnum make(int ordinal)
  {
    // Every instance shares the same range, so the first constant is just a way to reach it; the
    // found value is cast back to this type.
    return (BAlarmIndicatorEnum)disable.getRange().get(ordinal, false);
  }

  public static BAlarmIndicatorEnum make(String tag)
  {
    return (BAlarmIndicatorEnum)disable.getRange().get(tag);
  }
  
  // The constructor is private, so this class creates only the four statics.
  private BAlarmIndicatorEnum(int ordinal)
  {
    super(ordinal);
  }
  
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////
  
  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmIndicatorEnum.class);
}
