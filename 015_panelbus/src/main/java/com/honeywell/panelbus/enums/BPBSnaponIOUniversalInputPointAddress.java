/*
 * Frozen Niagara enum of the point addresses on a device with universal inputs, numbered 1 to 16,
 * plus ordinal 0 for an unset address. The int constants supply both the @Range ordinals in the
 * annotation and the arguments to the private constructor. Every ordinal therefore has exactly one
 * shared instance, and make(int) and make(String) find them through the range the annotation
 * builds. As a BPanelbusPointAddress, it reports 16 as the highest address and treats only the
 * unset value as null, so callers can tell an assigned input from one that still needs an address.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIOUniversalInputPointAddress defines all address for SIOs with UI Inputs
 */

@NiagaraType
@NiagaraEnum(
        
  
  range={
        @Range(value="undefined", ordinal = BPBSnaponIOUniversalInputPointAddress.UNDEFINED),
        @Range(value="sio_address_ui_01", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_01),
        @Range(value="sio_address_ui_02", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_02),
        @Range(value="sio_address_ui_03", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_03),
        @Range(value="sio_address_ui_04", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_04),
        @Range(value="sio_address_ui_05", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_05),
        @Range(value="sio_address_ui_06", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_06),
        @Range(value="sio_address_ui_07", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_07),
        @Range(value="sio_address_ui_08", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_08),
        @Range(value="sio_address_ui_09", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_09),
        @Range(value="sio_address_ui_10", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_10),
        @Range(value="sio_address_ui_11", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_11),
        @Range(value="sio_address_ui_12", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_12),
        @Range(value="sio_address_ui_13", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_13),
        @Range(value="sio_address_ui_14", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_14),
        @Range(value="sio_address_ui_15", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_15),
        @Range(value="sio_address_ui_16", ordinal = BPBSnaponIOUniversalInputPointAddress.SIO_ADDRESS_UI_16)
  }

)
public final class BPBSnaponIOUniversalInputPointAddress extends BPanelbusPointAddress
{
  
  
 // Each ordinal equals its address number, so SIO_ADDRESS_UI_12 is 12; the constants must match
 // the @Range entries that reference them, and 0 must stay the unset value that isNull checks.
 public static final int UNDEFINED = 0;
 public static final int SIO_ADDRESS_UI_01 = 1;
 public static final int SIO_ADDRESS_UI_02 = 2;
 public static final int SIO_ADDRESS_UI_03 = 3;
 public static final int SIO_ADDRESS_UI_04 = 4;
 public static final int SIO_ADDRESS_UI_05 = 5;
 public static final int SIO_ADDRESS_UI_06 = 6;
 public static final int SIO_ADDRESS_UI_07 = 7;
 public static final int SIO_ADDRESS_UI_08 = 8;
 public static final int SIO_ADDRESS_UI_09 = 9;
 public static final int SIO_ADDRESS_UI_10 = 10;
 public static final int SIO_ADDRESS_UI_11 = 11;
 public static final int SIO_ADDRESS_UI_12 = 12;
 public static final int SIO_ADDRESS_UI_13 = 13;
 public static final int SIO_ADDRESS_UI_14 = 14;
 public static final int SIO_ADDRESS_UI_15 = 15;
 public static final int SIO_ADDRESS_UI_16 = 16;
 
 // The seventeen singletons are built in declaration order while the class initializes, before
 // DEFAULT and TYPE; DEFAULT can refer to undefined only because undefined is declared first,
 // since a forward reference by simple name would not compile.
 public static final BPBSnaponIOUniversalInputPointAddress undefined = new BPBSnaponIOUniversalInputPointAddress(UNDEFINED);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_01 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_01);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_02 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_02);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_03 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_03);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_04 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_04);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_05 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_05);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_06 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_06);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_07 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_07);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_08 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_08);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_09 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_09);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_10 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_10);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_11 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_11);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_12 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_12);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_13 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_13);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_14 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_14);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_15 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_15);
 public static final BPBSnaponIOUniversalInputPointAddress sio_address_ui_16 = new BPBSnaponIOUniversalInputPointAddress(SIO_ADDRESS_UI_16);
  
  
  /** Get a BPBSnaponIOUniversalInputPointAddress by its ordinal value. */
  public static BPBSnaponIOUniversalInputPointAddress make(int ordinal) { 
    // The range belongs to the type and is shared by every instance, so undefined is only the
    // handle for the lookup; make(16) returns the same object as sio_address_ui_16, and make(0)
    // returns undefined.
    return (BPBSnaponIOUniversalInputPointAddress)undefined.getRange().get(ordinal, false);
  }
  
  /** Get a BPBSnaponIOUniversalInputPointAddress by its String value. */
  public static BPBSnaponIOUniversalInputPointAddress make(String s) 
  { 
    // The string is the tag as written in the annotation, so make("sio_address_ui_09") yields
    // sio_address_ui_09; tags keep two digits, so "sio_address_ui_9" is a different string. The
    // cast narrows the general enum value that the range returns.
    return (BPBSnaponIOUniversalInputPointAddress)undefined.getRange().get(s); 
  }

  /** Private constructor. */
  private BPBSnaponIOUniversalInputPointAddress(int ordinal)
  {
    super(ordinal);
  }
  
  // DEFAULT is the unset address, so a value left at DEFAULT reports isNull() as true until a real
  // address is chosen.
  public static final BPBSnaponIOUniversalInputPointAddress DEFAULT = undefined;
  // TYPE is loaded once while the class initializes and is the same object that getType returns
  // for every instance.
  public static final Type TYPE = Sys.loadType(BPBSnaponIOUniversalInputPointAddress.class);
  /** needed getType of enum. */
  @Override
  public Type getType()
  {
    return TYPE;
  }
  
  /**  maximum sio address. */
  @Override
  public int getMaxAddress()
  {
    // The limit equals the highest ordinal in the range, 16; it is written as a constant rather
    // than derived, so adding or removing entries in the annotation means changing this number
    // too.
    return 16;
  }
  
  @Override 
  public boolean isNull()
  {
    // Only ordinal 0 counts as null, and every address from 1 to 16 returns false.
    return getOrdinal() == UNDEFINED;
  }
}
