/*
 * Frozen enumeration of a digital safety position with three values: inactive 0, active 1 and
 * remain -1, with inactive as the default. The -1 ordinal sits outside the 0-and-up sequence of
 * the other two, so code that uses the position as an index or unsigned number must treat remain
 * separately.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Digital safety position
 *
 */
public final class BOnboardIODigitalSafetyPosition
  extends BFrozenEnum
{
//region Enum Definitions
  
// <editor-fold desc="Enum Values">
  public static final int POSITION_INACTIVE = 0;
  public static final int POSITION_ACTIVE = 1;
  /**
   * This is the only negative ordinal, so it cannot double as an array index the way 0 and 1 can.
   */
  public static final int POSITION_REMAIN = -1;
// </editor-fold>
  
public static BOnboardIODigitalSafetyPosition make(int ordinal)
{
  // The range reached through position_inactive spans all three constants, so make(1) yields
  // position_active.
  return (BOnboardIODigitalSafetyPosition)position_inactive.getRange().get(ordinal, false);
}

public static BOnboardIODigitalSafetyPosition make(String tag)
{
  return (BOnboardIODigitalSafetyPosition)position_inactive.getRange().get(tag);
}

/**
 * The constructor is private, so the three constants below are the only instances.
 */
private BOnboardIODigitalSafetyPosition(int ordinal)
{
  super(ordinal);
}  
  
public static final BOnboardIODigitalSafetyPosition position_inactive = new BOnboardIODigitalSafetyPosition(POSITION_INACTIVE);
public static final BOnboardIODigitalSafetyPosition position_active = new BOnboardIODigitalSafetyPosition(POSITION_ACTIVE);
public static final BOnboardIODigitalSafetyPosition position_remain = new BOnboardIODigitalSafetyPosition(POSITION_REMAIN);
public static final BOnboardIODigitalSafetyPosition DEFAULT = position_inactive;
public static final Type TYPE = Sys.loadType(BOnboardIODigitalSafetyPosition.class);
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }
}
