/*
 * Frozen enumeration of two sensor failure kinds: open circuit 1 and short circuit 2, with
 * openCircuit as the default. No ordinal 0 exists, so no constant stands for a sensor without a
 * fault.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sensor failure type.
 *
 */
public final class BOnboardIOSensorFailEnum
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int OPEN_CIRCUIT = 1;
    public static final int SHORT_CIRCUIT = 2;
  // </editor-fold>

  public static BOnboardIOSensorFailEnum make(int ordinal)
  {
    // The range is reached through openCircuit but covers both constants, so make(2) returns
    // shortCircuit.
    return (BOnboardIOSensorFailEnum)openCircuit.getRange().get(ordinal, false);
  }

  public static BOnboardIOSensorFailEnum make(String tag)
  {
    return (BOnboardIOSensorFailEnum)openCircuit.getRange().get(tag);
  }

  private BOnboardIOSensorFailEnum(int ordinal)
  {
    super(ordinal);
  }
  
public static final BOnboardIOSensorFailEnum openCircuit = new BOnboardIOSensorFailEnum(OPEN_CIRCUIT);
public static final BOnboardIOSensorFailEnum shortCircuit = new BOnboardIOSensorFailEnum(SHORT_CIRCUIT);
public static final BOnboardIOSensorFailEnum DEFAULT = openCircuit;
/**
 * TYPE is loaded after both constants are created, and getType returns it for every instance.
 */
public static final Type TYPE = Sys.loadType(BOnboardIOSensorFailEnum.class);

//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }
}
