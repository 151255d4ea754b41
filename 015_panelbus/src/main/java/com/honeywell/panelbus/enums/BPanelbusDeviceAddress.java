/*
 * Defines a frozen Niagara enum for panel bus device addresses, where ordinal 0 means undefined
 * and ordinals 1 to 16 are the sixteen addresses. Lookups by ordinal or tag resolve through the
 * enum range reached from the undefined instance. getDeviceAddress shifts the ordinal down by one
 * to a zero-based bus address, and getHexPosition renders that number as uppercase hexadecimal.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The order of the Range tags sets each tag's ordinal, so tag positions must line up with the int
 * constants below.
 */
@NiagaraType
@NiagaraEnum(
        range = {
                @Range("undefined"),
                @Range("address_01"),
                @Range("address_02"),
                @Range("address_03"),
                @Range("address_04"),
                @Range("address_05"),
                @Range("address_06"),
                @Range("address_07"),
                @Range("address_08"),
                @Range("address_09"),
                @Range("address_10"),
                @Range("address_11"),
                @Range("address_12"),
                @Range("address_13"),
                @Range("address_14"),
                @Range("address_15"),
                @Range("address_16")
        }
)
public final class BPanelbusDeviceAddress
        extends BFrozenEnum
{

  // Each constant equals the position of its tag in the Range list, for example address_05 is the
  // sixth tag and has ordinal 5.
  public static final int UNDEFINED = 0;
  public static final int ADDRESS_01 = 1;
  public static final int ADDRESS_02 = 2;
  public static final int ADDRESS_03 = 3;
  public static final int ADDRESS_04 = 4;
  public static final int ADDRESS_05 = 5;
  public static final int ADDRESS_06 = 6;
  public static final int ADDRESS_07 = 7;
  public static final int ADDRESS_08 = 8;
  public static final int ADDRESS_09 = 9;
  public static final int ADDRESS_10 = 10;
  public static final int ADDRESS_11 = 11;
  public static final int ADDRESS_12 = 12;
  public static final int ADDRESS_13 = 13;
  public static final int ADDRESS_14 = 14;
  public static final int ADDRESS_15 = 15;
  public static final int ADDRESS_16 = 16;

  /**
   * The singleton instance representing undefined
   */
  public static final BPanelbusDeviceAddress undefined = new BPanelbusDeviceAddress(UNDEFINED );
  public static final BPanelbusDeviceAddress address_01 = new BPanelbusDeviceAddress(ADDRESS_01);
  public static final BPanelbusDeviceAddress address_02 = new BPanelbusDeviceAddress(ADDRESS_02);
  public static final BPanelbusDeviceAddress address_03 = new BPanelbusDeviceAddress(ADDRESS_03);
  public static final BPanelbusDeviceAddress address_04 = new BPanelbusDeviceAddress(ADDRESS_04);
  public static final BPanelbusDeviceAddress address_05 = new BPanelbusDeviceAddress(ADDRESS_05);
  public static final BPanelbusDeviceAddress address_06 = new BPanelbusDeviceAddress(ADDRESS_06);
  public static final BPanelbusDeviceAddress address_07 = new BPanelbusDeviceAddress(ADDRESS_07);
  public static final BPanelbusDeviceAddress address_08 = new BPanelbusDeviceAddress(ADDRESS_08);
  public static final BPanelbusDeviceAddress address_09 = new BPanelbusDeviceAddress(ADDRESS_09);
  public static final BPanelbusDeviceAddress address_10 = new BPanelbusDeviceAddress(ADDRESS_10);
  public static final BPanelbusDeviceAddress address_11 = new BPanelbusDeviceAddress(ADDRESS_11);
  public static final BPanelbusDeviceAddress address_12 = new BPanelbusDeviceAddress(ADDRESS_12);
  public static final BPanelbusDeviceAddress address_13 = new BPanelbusDeviceAddress(ADDRESS_13);
  public static final BPanelbusDeviceAddress address_14 = new BPanelbusDeviceAddress(ADDRESS_14);
  public static final BPanelbusDeviceAddress address_15 = new BPanelbusDeviceAddress(ADDRESS_15);
  public static final BPanelbusDeviceAddress address_16 = new BPanelbusDeviceAddress(ADDRESS_16);

  /**
   * The default value is undefined
   */
  public static final BPanelbusDeviceAddress DEFAULT = undefined;


  // Compares the ordinal with 0, which is the only value whose device address is negative.
  public boolean isUndefined(){
    return getOrdinal() == UNDEFINED;
  }
  /**
   * Get the BPanelbusDeviceAddress represented by the specified ordinal.
   */
  public static BPanelbusDeviceAddress make(int ordinal)
  {
    // Every instance shares the same frozen range, so the undefined singleton is used here to
    // reach it, and the result is cast back to this type.
    return (BPanelbusDeviceAddress)undefined.getRange().get(ordinal, false);
  }

  /**
   * Get the BPanelbusDeviceAddress represented by the specified tag.
   */
  public static BPanelbusDeviceAddress make(String s)
  {
    // Resolves a tag such as "address_05" through the shared range to the singleton with ordinal
    // 5.
    return (BPanelbusDeviceAddress)undefined.getRange().get(s);
  }


  private BPanelbusDeviceAddress(int ordinal)
  {
    super(ordinal);
  }

  // Zero-based bus address; address_01 maps to 0
  public int getDeviceAddress(){
    // Example: address_16 has ordinal 16 and gives 15, while undefined gives -1.
    return getOrdinal()-1;
  }

  public String getHexPosition(){
    // Example: address_11 gives 10, which becomes "A", and address_16 gives 15, which becomes "F".
    // For undefined, Integer.toHexString(-1) yields the two's-complement form, which prints as
    // "FFFFFFFF".
    return Integer.toHexString(getDeviceAddress()).toUpperCase();
  }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  // Registers the class with the Niagara type system once at class load, and getType returns this
  // shared value.
  public static final Type TYPE = Sys.loadType(BPanelbusDeviceAddress.class);


}
