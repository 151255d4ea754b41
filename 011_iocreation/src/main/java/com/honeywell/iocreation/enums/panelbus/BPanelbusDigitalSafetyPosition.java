/*
 * Defines a frozen Niagara enum of three digital safety positions for Panelbus, with ordinals 0, 2
 * and 3. Ordinal 1 is skipped, so ordinal values are not positions in the range. Both make
 * factories resolve values through the shared range, and DEFAULT is the inactive position.
 */
package com.honeywell.iocreation.enums.panelbus;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Digital Safety positions definition for Panelbus
 */

@NiagaraType
@NiagaraEnum(
    range = {
        @Range("positionInactive"),
        @Range(value = "positionActive", ordinal = 2),
        @Range(value = "positionRemain", ordinal = 3)
    }
)
public final class BPanelbusDigitalSafetyPosition
  extends BFrozenEnum {

  public static final int POSITION_INACTIVE = 0;
  // Must match ordinal = 2 in the annotation; ordinal 1 belongs to no member.
  public static final int POSITION_ACTIVE = 2;
  public static final int POSITION_REMAIN = 3;

  // Resolves by ordinal value, so make(2) returns positionActive and make(3) returns
  // positionRemain.
  public static BPanelbusDigitalSafetyPosition make(int ordinal) {  return (BPanelbusDigitalSafetyPosition)positionInactive.getRange().get(ordinal, false); }

  // Accepts the @Range names, for example "positionRemain".
  public static BPanelbusDigitalSafetyPosition make(String tag) { return (BPanelbusDigitalSafetyPosition)positionInactive.getRange().get(tag); }

  private BPanelbusDigitalSafetyPosition(int ordinal) { super(ordinal); }

  public static final BPanelbusDigitalSafetyPosition positionInactive = new BPanelbusDigitalSafetyPosition(POSITION_INACTIVE);
  public static final BPanelbusDigitalSafetyPosition positionActive = new BPanelbusDigitalSafetyPosition(POSITION_ACTIVE);
  public static final BPanelbusDigitalSafetyPosition positionRemain = new BPanelbusDigitalSafetyPosition(POSITION_REMAIN);

  // Ordinal 0, the only value declared in the annotation without an explicit ordinal.
  public static final BPanelbusDigitalSafetyPosition DEFAULT = positionInactive;
  public static final Type TYPE = Sys.loadType(BPanelbusDigitalSafetyPosition.class);
  public Type getType() { return TYPE; }
}
