/*
 * Models snap-on IO device addresses as seventeen frozen enum singletons: undefined at ordinal 0,
 * and s_address_00 to s_address_15 at ordinals 1 to 16. Because ordinals are shifted by one,
 * getDeviceAddress subtracts one to recover the address number, and getHexPosition renders that
 * number as upper-case hex. isUndefined tells callers when the value is the ordinal-0 member, and
 * they should check it before asking for the address.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(range = 
    {
      @Range("undefined"),
      @Range("s_address_00"),
      @Range("s_address_01"),
      @Range("s_address_02"),
      @Range("s_address_03"),
      @Range("s_address_04"),
      @Range("s_address_05"),
      @Range("s_address_06"),
      @Range("s_address_07"),
      @Range("s_address_08"),
      @Range("s_address_09"),
      @Range("s_address_10"),
      @Range("s_address_11"),
      @Range("s_address_12"),
      @Range("s_address_13"),
      @Range("s_address_14"),
      @Range("s_address_15")      
    })

public final class BSnapOnIODeviceAddress
      extends BFrozenEnum
{
  // The @Range entries carry no explicit ordinals, so each member's ordinal is its position in the
  // list; these constants must follow that same order.
  public static final int UNDEFINED = 0;
  public static final int S_ADDRESS_00 = 1;
  public static final int S_ADDRESS_01 = 2;
  public static final int S_ADDRESS_02 = 3;
  public static final int S_ADDRESS_03 = 4;
  public static final int S_ADDRESS_04 = 5;
  public static final int S_ADDRESS_05 = 6;
  public static final int S_ADDRESS_06 = 7;
  public static final int S_ADDRESS_07 = 8;
  public static final int S_ADDRESS_08 = 9;
  public static final int S_ADDRESS_09 = 10;
  public static final int S_ADDRESS_10 = 11;
  public static final int S_ADDRESS_11 = 12;
  public static final int S_ADDRESS_12 = 13;
  public static final int S_ADDRESS_13 = 14;
  public static final int S_ADDRESS_14 = 15;
  public static final int S_ADDRESS_15 = 16;
  
  /*
   * Singleton tags.
   */
  public static final BSnapOnIODeviceAddress undefined = new BSnapOnIODeviceAddress(UNDEFINED);
  public static final BSnapOnIODeviceAddress s_address_00 = new BSnapOnIODeviceAddress(S_ADDRESS_00);
  public static final BSnapOnIODeviceAddress s_address_01 = new BSnapOnIODeviceAddress(S_ADDRESS_01);
  public static final BSnapOnIODeviceAddress s_address_02 = new BSnapOnIODeviceAddress(S_ADDRESS_02);
  public static final BSnapOnIODeviceAddress s_address_03 = new BSnapOnIODeviceAddress(S_ADDRESS_03);
  public static final BSnapOnIODeviceAddress s_address_04 = new BSnapOnIODeviceAddress(S_ADDRESS_04);
  public static final BSnapOnIODeviceAddress s_address_05 = new BSnapOnIODeviceAddress(S_ADDRESS_05);
  public static final BSnapOnIODeviceAddress s_address_06 = new BSnapOnIODeviceAddress(S_ADDRESS_06);
  public static final BSnapOnIODeviceAddress s_address_07 = new BSnapOnIODeviceAddress(S_ADDRESS_07);
  public static final BSnapOnIODeviceAddress s_address_08 = new BSnapOnIODeviceAddress(S_ADDRESS_08);
  public static final BSnapOnIODeviceAddress s_address_09 = new BSnapOnIODeviceAddress(S_ADDRESS_09);
  public static final BSnapOnIODeviceAddress s_address_10 = new BSnapOnIODeviceAddress(S_ADDRESS_10);
  public static final BSnapOnIODeviceAddress s_address_11 = new BSnapOnIODeviceAddress(S_ADDRESS_11);
  public static final BSnapOnIODeviceAddress s_address_12 = new BSnapOnIODeviceAddress(S_ADDRESS_12);
  public static final BSnapOnIODeviceAddress s_address_13 = new BSnapOnIODeviceAddress(S_ADDRESS_13);
  public static final BSnapOnIODeviceAddress s_address_14 = new BSnapOnIODeviceAddress(S_ADDRESS_14);
  public static final BSnapOnIODeviceAddress s_address_15 = new BSnapOnIODeviceAddress(S_ADDRESS_15);
  
  
  // DEFAULT is undefined, the ordinal-0 member, rather than s_address_00.
  public static final BSnapOnIODeviceAddress DEFAULT = undefined;
  
  /*
   * Factory method.
   */
  public static BSnapOnIODeviceAddress make(int ordinal)
  {
    // Resolves through undefined's range; make(11) returns s_address_10, because ordinal 11 is one
    // past address 10.
    return (BSnapOnIODeviceAddress)undefined.getRange().get(ordinal, false);
  }

  public static BSnapOnIODeviceAddress make(String tag)
  {
    return (BSnapOnIODeviceAddress)undefined.getRange().get(tag);
  }
  
  private BSnapOnIODeviceAddress(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSnapOnIODeviceAddress.class);

  public boolean isUndefined()
  {
    // True only for undefined, the sole member at ordinal 0.
    return getOrdinal() == 0;
  }

  // Ordinal 0 is "undefined", so device addresses start at ordinal 1
  public int getDeviceAddress()
  {
    // For s_address_00 (ordinal 1) this gives 0, and for s_address_15 (ordinal 16) it gives 15.
    // For undefined it gives -1.
    return getOrdinal() -1;
  }
  
  public String getHexPosition()
  {
    // For example, s_address_12 has ordinal 13 and device address 12, and yields "C". Addresses 0
    // to 15 each give a single digit, but undefined's -1 becomes "FFFFFFFF", so check isUndefined
    // first.
    return Integer.toHexString(getDeviceAddress()).toUpperCase();
  }
  

}
