package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
   The Panelbus Digital Safety Position.
*/
@NiagaraType
@NiagaraEnum(range = {@Range(value = "positionInactive", ordinal = 0), @Range(value = "positionActive", ordinal = 2),
        @Range(value = "positionRemain", ordinal = 3)})
public final class BPanelbusDigitalSafetyPosition
  extends BFrozenEnum
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int POSITION_INACTIVE = 0;
  public static final int POSITION_ACTIVE = 2;
  public static final int POSITION_REMAIN = 3;

  /** Position Inactive */
  public static final BPanelbusDigitalSafetyPosition positionInactive = new BPanelbusDigitalSafetyPosition(POSITION_INACTIVE);

  /** Position Active */
  public static final BPanelbusDigitalSafetyPosition positionActive = new BPanelbusDigitalSafetyPosition(POSITION_ACTIVE);

  /** Position Remain */
  public static final BPanelbusDigitalSafetyPosition positionRemain = new BPanelbusDigitalSafetyPosition(POSITION_REMAIN);

  /**
   * Factory method with ordinal.
   * @see #positionInactive
   * @see #positionActive
   * @see #positionRemain
   **/
  public static BPanelbusDigitalSafetyPosition make(int ordinal)
  {
    return (BPanelbusDigitalSafetyPosition)positionInactive.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #positionInactive
   * @see #positionActive
   * @see #positionRemain
   **/
  public static BPanelbusDigitalSafetyPosition make(String tag)
  {
    return (BPanelbusDigitalSafetyPosition)positionInactive.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusDigitalSafetyPosition(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusDigitalSafetyPosition.class);

  /**
   * @return The type for this enum instance.
   */
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusDigitalSafetyPosition DEFAULT = positionInactive;

}
