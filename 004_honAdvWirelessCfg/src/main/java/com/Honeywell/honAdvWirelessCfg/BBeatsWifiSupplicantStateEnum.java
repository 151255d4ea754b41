/*
 * Defines a frozen Baja enum with four fixed client states whose ordinals are sparse: 0, 2, 4 and
 * 9. Instances are made once, and both make methods look them up through the range that all
 * instances share.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Wifi Client State
 */
public final class BBeatsWifiSupplicantStateEnum
  extends BFrozenEnum
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  public static final int UNKNOWN  = 0;
  /**
   * The ordinals skip 1, 3 and 5 to 8, so no instance exists for those numbers.
   */
  public static final int DISCONNECTED  = 2;
  public static final int SCANNING  = 4;
  public static final int CONNECTED  = 9;

  public static final BBeatsWifiSupplicantStateEnum unknown     = new BBeatsWifiSupplicantStateEnum(UNKNOWN);
  public static final BBeatsWifiSupplicantStateEnum disconnected     = new BBeatsWifiSupplicantStateEnum(DISCONNECTED);
  public static final BBeatsWifiSupplicantStateEnum scanning     = new BBeatsWifiSupplicantStateEnum(SCANNING);
  public static final BBeatsWifiSupplicantStateEnum connected     = new BBeatsWifiSupplicantStateEnum(CONNECTED);

  /**
   * DEFAULT is the same object as unknown, so an identity comparison matches either name.
   */
  public static final BBeatsWifiSupplicantStateEnum DEFAULT = unknown;

  public static BBeatsWifiSupplicantStateEnum make(int ordinal)
  {
    // unknown only serves as a handle to the shared range. For example, make(9) returns connected.
    return (BBeatsWifiSupplicantStateEnum)unknown.getRange().get(ordinal, false);    
  }
  public static BBeatsWifiSupplicantStateEnum make(String string)
  {
    // Looks the value up by its tag instead of its ordinal, in the same range.
    return (BBeatsWifiSupplicantStateEnum)unknown.getRange().get(string);    
  }

  ///////////////////////////////////////////////////////////////
  // Constructor (private)
  ///////////////////////////////////////////////////////////////

  private BBeatsWifiSupplicantStateEnum(int ordinal) { super(ordinal); }

  ///////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////

  /** @ Returns the Type of this object. */
  public Type getType() { return TYPE; }
  /**
   * getType returns this Type, loaded once for the class.
   */
  public static final Type TYPE = Sys.loadType(BBeatsWifiSupplicantStateEnum.class);
}
