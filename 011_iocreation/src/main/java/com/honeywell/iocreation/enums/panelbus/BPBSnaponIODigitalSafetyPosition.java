/*
 * Defines a two-state frozen Niagara enum for the snap-on IO digital safety position. Its ordinals
 * are 0 and 100 rather than 0 and 1, so lookups by ordinal must use those exact values. DEFAULT is
 * the inactive position.
 */
package com.honeywell.iocreation.enums.panelbus;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Digital Safety positions definition for snap-on IO
 */

@NiagaraType
@NiagaraEnum(
    range = {
        @Range("positionInactive"),
        @Range(value = "positionActive", ordinal = 100)
    }
)
public final class BPBSnaponIODigitalSafetyPosition
  extends BFrozenEnum {

  public static final int POSITION_INACTIVE = 0;
  // Has to equal the ordinal 100 given in the annotation's @Range, or the declared range and the
  // instance would disagree.
  public static final int POSITION_ACTIVE = 100;

  // Resolves by ordinal value, not by position in the range, so make(100) returns positionActive
  // and ordinal 1 is not a member.
  public static BPBSnaponIODigitalSafetyPosition make(int ordinal) { return (BPBSnaponIODigitalSafetyPosition)positionInactive.getRange().get(ordinal, false); }

  public static BPBSnaponIODigitalSafetyPosition make(String tag) { return (BPBSnaponIODigitalSafetyPosition)positionInactive.getRange().get(tag); }

  private BPBSnaponIODigitalSafetyPosition(int ordinal) { super(ordinal); }

  public static final BPBSnaponIODigitalSafetyPosition positionInactive = new BPBSnaponIODigitalSafetyPosition(POSITION_INACTIVE);
  public static final BPBSnaponIODigitalSafetyPosition positionActive = new BPBSnaponIODigitalSafetyPosition(POSITION_ACTIVE);

  // Ordinal 0, which is the first entry in the range.
  public static final BPBSnaponIODigitalSafetyPosition DEFAULT = positionInactive;
  public static final Type TYPE = Sys.loadType(BPBSnaponIODigitalSafetyPosition.class);
  public Type getType() { return TYPE; }
}
