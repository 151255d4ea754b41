package com.honeywell.iocreation.enums.onboardio;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOnboardIODigitalSafetyPosition extends BFrozenEnum
{

  /**
   * Ordinal value indicating position_inactive position.
   */
  public static final int POSITION_INACTIVE = 0;
  public static boolean enabled = false;

  /**
   * Ordinal value indicating position_active position.
   */
  public static final int POSITION_ACTIVE = 1;

  /**
   * Ordinal value indicating remain position.
   */
  public static final int POSITION_REMAIN = -1;

  /**
   * BOnboardIODigitalSafetyPosition instance indicating position_inactive position.
   */
  public static final BOnboardIODigitalSafetyPosition position_inactive = new BOnboardIODigitalSafetyPosition(POSITION_INACTIVE);

  /**
   * BOnboardIODigitalSafetyPosition instance indicating position_active position.
   */
  public static final BOnboardIODigitalSafetyPosition position_active = new BOnboardIODigitalSafetyPosition(POSITION_ACTIVE);

  /**
   * BOnboardIODigitalSafetyPosition instance indicating remain position.
   */
  public static final BOnboardIODigitalSafetyPosition position_remain = new BOnboardIODigitalSafetyPosition(POSITION_REMAIN);

  /**
   * Factory method returning the static instance for the specified integer ordinal value.
   * @param ordinal the integer ordinal value
   * @return the BOnboardIODigitalSafetyPosition instance mapped to the specified ordinal value
   */
  public static BOnboardIODigitalSafetyPosition make(int ordinal)
  {
    return (BOnboardIODigitalSafetyPosition)position_inactive.getRange().get(ordinal, false);
  }

  /**
   * Factory method returning the static instance for the specified string tag.
   * @param tag the string tag associated with the static instance
   * @return the BOnboardIODigitalSafetyPosition instance mapped to the specified tag
   */
  public static BOnboardIODigitalSafetyPosition make(String tag)
  {
    return (BOnboardIODigitalSafetyPosition)position_inactive.getRange().get(tag);
  }

  // Private constructor for all statically defined instances of BOnboardIODigitalSafetyPosition.
  private BOnboardIODigitalSafetyPosition(int ordinal)
  {
    super(ordinal);
  }

  /**
   * The default safety position.
   */
  public static final BOnboardIODigitalSafetyPosition DEFAULT = position_inactive;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnboardIODigitalSafetyPosition.class);

}
