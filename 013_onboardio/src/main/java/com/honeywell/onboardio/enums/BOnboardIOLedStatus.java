/*
 * Frozen enumeration of three LED states: off 0, red 1 and blinking 2, with off as the default.
 * Its ordinals line up one to one with those of BOnboardIOLedMode, though no code here ties the
 * two types together.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO LED status.
 *
 */
public final class BOnboardIOLedStatus
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int OFF = 0;
    public static final int RED = 1;
    public static final int BLINKING = 2;
  // </editor-fold>

  public static BOnboardIOLedStatus make(int ordinal)
  {
    // The range reached through off spans all three constants, so make(2) yields blinking.
    return (BOnboardIOLedStatus)off.getRange().get(ordinal, false);
  }

  public static BOnboardIOLedStatus make(String tag)
  {
    return (BOnboardIOLedStatus)off.getRange().get(tag);
  }

  /**
   * The constructor is private, so these three constants are the only instances and == comparison
   * holds for them.
   */
  private BOnboardIOLedStatus(int ordinal)
  {
    super(ordinal);
  }
  
  public static final BOnboardIOLedStatus off = new BOnboardIOLedStatus(OFF);
  public static final BOnboardIOLedStatus red = new BOnboardIOLedStatus(RED);  
  public static final BOnboardIOLedStatus blinking = new BOnboardIOLedStatus(BLINKING);

  public static final BOnboardIOLedStatus DEFAULT = off;
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnboardIOLedStatus.class);
  //endregion Type
}
