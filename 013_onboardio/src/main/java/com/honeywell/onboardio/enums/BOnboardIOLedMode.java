/*
 * Frozen enumeration of three LED modes with ordinals 0 to 2, with offRed as the default. Both
 * make methods, by ordinal and by tag, resolve through the range shared by all constants of the
 * type, reached through offRed.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO LED mode.
 *
 */
public final class BOnboardIOLedMode
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int OFF_RED = 0;
    public static final int OFF_BLINKING = 1;
    public static final int OFF_RED_BLINKING = 2;
  // </editor-fold>

  public static BOnboardIOLedMode make(int ordinal)
  {
    // Ordinals follow declaration order 0, 1, 2, so make(1) yields offBlinking and make(2) yields
    // offRedBlinking.
    return (BOnboardIOLedMode)offRed.getRange().get(ordinal, false);
  }

  public static BOnboardIOLedMode make(String tag)
  {
    return (BOnboardIOLedMode)offRed.getRange().get(tag);
  }

  /**
   * The constructor is private, so only the three constants below exist and they can be compared
   * with ==.
   */
  private BOnboardIOLedMode(int ordinal)
  {
    super(ordinal);
  }
  
  public static final BOnboardIOLedMode offRed = new BOnboardIOLedMode(OFF_RED);
  public static final BOnboardIOLedMode offBlinking = new BOnboardIOLedMode(OFF_BLINKING);  
  public static final BOnboardIOLedMode offRedBlinking = new BOnboardIOLedMode(OFF_RED_BLINKING);

  public static final BOnboardIOLedMode DEFAULT = offRed;
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnboardIOLedMode.class);
  //endregion Type
}
