/*
 * Defines a frozen Niagara enum of four analog safety positions for Panelbus, with ordinals 0 to
 * 3. The ordinals are indexes rather than percentages: position50 has ordinal 1 and position100
 * has ordinal 2. Both make factories look values up in the shared range, and DEFAULT is position0.
 */
package com.honeywell.iocreation.enums.panelbus;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Analog safety positions definition for Panelbus
 */

@NiagaraType
@NiagaraEnum(
    range = {
        @Range("position0"),
        @Range("position50"),
        @Range("position100"),
        @Range("positionRemain")

    }
)
public final class BPanelbusAnalogSafetyPosition
  extends BFrozenEnum {

  public static final int POSITION_0 = 0;
  // Index 1, not 50; code that treats ordinals as percent values would misread this one.
  public static final int POSITION_50 = 1;
  public static final int POSITION_100 = 2;
  // positionRemain is ordinal 3, the last entry.
  public static final int POSITION_REMAIN = 3;

  // Resolves by ordinal through the shared range, so make(3) returns positionRemain.
  public static BPanelbusAnalogSafetyPosition make(int ordinal) {  return (BPanelbusAnalogSafetyPosition)position0.getRange().get(ordinal, false); }

  // Takes a tag such as "position100", which yields ordinal 2.
  public static BPanelbusAnalogSafetyPosition make(String tag) { return (BPanelbusAnalogSafetyPosition)position0.getRange().get(tag); }

  private BPanelbusAnalogSafetyPosition(int ordinal) { super(ordinal); }

  public static final BPanelbusAnalogSafetyPosition position0 = new BPanelbusAnalogSafetyPosition(POSITION_0);
  public static final BPanelbusAnalogSafetyPosition position50 = new BPanelbusAnalogSafetyPosition(POSITION_50);
  public static final BPanelbusAnalogSafetyPosition position100 = new BPanelbusAnalogSafetyPosition(POSITION_100);
  public static final BPanelbusAnalogSafetyPosition positionRemain = new BPanelbusAnalogSafetyPosition(POSITION_REMAIN);

  // position0 has ordinal 0, the first value in the range.
  public static final BPanelbusAnalogSafetyPosition DEFAULT = position0;
  public static final Type TYPE = Sys.loadType(BPanelbusAnalogSafetyPosition.class);
  public Type getType() { return TYPE; }
}
