/*
 * Frozen enum of five event states with ordinals 0 to 4, plus a mapper from the Niagara alarm
 * state. make compares the given state by identity against four BAlarmState constants and maps
 * each to the value with the same name.
 */
package com.honeywell.platHMI.enums;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The event state of an object the panel shows: normal, fault, offnormal, high limit, low limit.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("normal"), @Range("fault"), @Range("offnormal"), @Range("highLimit"), @Range("lowLimit")},
             defaultValue = "normal")
public final class BHMIEventState extends BFrozenEnum
{
  public static final BHMIEventState normal = new BHMIEventState(0);
  public static final BHMIEventState fault = new BHMIEventState(1);
  public static final BHMIEventState offnormal = new BHMIEventState(2);
  public static final BHMIEventState highLimit = new BHMIEventState(3);
  public static final BHMIEventState lowLimit = new BHMIEventState(4);

  public static final BHMIEventState DEFAULT = normal;

  /** The event state of an alarm state. */
  public static BHMIEventState make(BAlarmState state)
  {
    if (state == BAlarmState.fault) return fault;
    if (state == BAlarmState.offnormal) return offnormal;
    if (state == BAlarmState.highLimit) return highLimit;
    if (state == BAlarmState.lowLimit) return lowLimit;
    // Any other state, including null and any state not tested above, falls through to normal.
    return normal;
  }

  private BHMIEventState(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIEventState.class);
}
