/*
 * Frozen enumeration of four property kinds: watchdog restore, rising edge, pull-up and AI filter,
 * with ordinals 1 to 4 and watchdogRestore as the default. Lookups by ordinal or tag use the range
 * reached through watchdogRestore.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO property type.
 *
 */
public final class BOnboardIOPropertyType
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int WATCHDOG_RESTORE = 1;
    public static final int TOT_RISING_EDGE = 2;
    public static final int PULLUP = 3;
    public static final int AI_FILTER = 4;
  // </editor-fold>

  public static BOnboardIOPropertyType make(int ordinal)
  {
    // Ordinals start at 1, so no constant has ordinal 0; make(4) yields aiFilter.
    return (BOnboardIOPropertyType)watchdogRestore.getRange().get(ordinal, false);
  }

  public static BOnboardIOPropertyType make(String tag)
  {
    return (BOnboardIOPropertyType)watchdogRestore.getRange().get(tag);
  }

  /**
   * The constructor is private, so only the four constants declared below exist.
   */
  private BOnboardIOPropertyType(int ordinal)
  {
    super(ordinal);
  }
  
public static final BOnboardIOPropertyType watchdogRestore = new BOnboardIOPropertyType(WATCHDOG_RESTORE);
public static final BOnboardIOPropertyType totRisingEdge = new BOnboardIOPropertyType(TOT_RISING_EDGE);  
public static final BOnboardIOPropertyType pullup = new BOnboardIOPropertyType(PULLUP);
public static final BOnboardIOPropertyType aiFilter = new BOnboardIOPropertyType(AI_FILTER);

public static final BOnboardIOPropertyType DEFAULT = watchdogRestore;
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnboardIOPropertyType.class);
  //endregion Type
}
