/*
 * Defines the enum used as a universal input/output point address: ordinal 0 means no address is
 * set, and ordinals 1 through 16 each name one address. Each ordinal has an int constant and a
 * singleton instance. Both make overloads resolve through the range of the undefined instance, and
 * TYPE registers the class with Sys. Callers can use getMaxAddress and isNull to treat a value as
 * an address in 1..16, with 0 standing for none.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/// BPBSnaponIOUniversaslInputOutputPointAddress
/// 
@NiagaraType
@NiagaraEnum
  (
    range =
      {
        @Range("undefined"),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
        @Range(""),
      }
  )

public final class BPBSnaponIOUniversaslInputOutputPointAddress extends BPanelbusPointAddress  
{
// Constants
/////////////////////////////////////////////////////////////////////////////////////////

  public static final int UNDEFINED    = 0;
  // The ordinals run one after another from UNDEFINED, so each ordinal equals the address number
  // it names. For example, SIO_ADDRESS_UIO_09 is 9, and the last one, 16, is the value
  // getMaxAddress returns.
  public static final int SIO_ADDRESS_UIO_01    = 1;
  public static final int SIO_ADDRESS_UIO_02    = 2;
  public static final int SIO_ADDRESS_UIO_03    = 3;
  public static final int SIO_ADDRESS_UIO_04    = 4;
  public static final int SIO_ADDRESS_UIO_05    = 5;
  public static final int SIO_ADDRESS_UIO_06    = 6;
  public static final int SIO_ADDRESS_UIO_07    = 7;
  public static final int SIO_ADDRESS_UIO_08    = 8;
  public static final int SIO_ADDRESS_UIO_09    = 9;
  public static final int SIO_ADDRESS_UIO_10    = 10;
  public static final int SIO_ADDRESS_UIO_11    = 11;
  public static final int SIO_ADDRESS_UIO_12    = 12;
  public static final int SIO_ADDRESS_UIO_13    = 13;
  public static final int SIO_ADDRESS_UIO_14    = 14;
  public static final int SIO_ADDRESS_UIO_15    = 15;
  public static final int SIO_ADDRESS_UIO_16    = 16;
  
// Ranges
/////////////////////////////////////////////////////////////////////////////////////////

  public static final BPBSnaponIOUniversaslInputOutputPointAddress undefined    = new BPBSnaponIOUniversaslInputOutputPointAddress(UNDEFINED);
  // There is one instance per ordinal, and the constructor is private, so no other instances of
  // this class can be made. Code that adds an address must add the int constant, the instance and
  // the annotation range entry together.
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_01    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_01);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_02    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_02);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_03    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_03);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_04    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_04);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_05    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_05);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_06    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_06);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_07    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_07);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_08    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_08);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_09    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_09);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_10    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_10);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_11    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_11);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_12    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_12);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_13    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_13);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_14    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_14);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_15    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_15);
  public static final BPBSnaponIOUniversaslInputOutputPointAddress sio_address_uio_16    = new BPBSnaponIOUniversaslInputOutputPointAddress(SIO_ADDRESS_UIO_16);
  

  
// Make
/////////////////////////////////////////////////////////////////////////////////////////

  public static BPBSnaponIOUniversaslInputOutputPointAddress make(int ordinal) { return (BPBSnaponIOUniversaslInputOutputPointAddress)undefined.getRange().get(ordinal, false); } 
  // This overload looks up by tag in the same range as the ordinal overload. Both can therefore
  // only return one of the seventeen instances declared above.
  public static BPBSnaponIOUniversaslInputOutputPointAddress make(String tag) { return  (BPBSnaponIOUniversaslInputOutputPointAddress)undefined.getRange().get(tag);}

  
// Construction
/////////////////////////////////////////////////////////////////////////////////////////

  private BPBSnaponIOUniversaslInputOutputPointAddress(int ordinal) { super(ordinal); }

  
// Accessors
/////////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }   
  
  // This value is hard-coded to match the highest ordinal, SIO_ADDRESS_UIO_16. If an address is
  // added or removed, it must change with the constants.
  public int getMaxAddress() {return 16; }
  
  // This returns true only for ordinal 0. DEFAULT is the undefined instance, so a value left at
  // its default reports null until an address from 1 to 16 is chosen.
  public boolean isNull()
  {
    return getOrdinal() == UNDEFINED;
  }
  
// Fields
/////////////////////////////////////////////////////////////////////////////////////////  
  
  public static final BPBSnaponIOUniversaslInputOutputPointAddress DEFAULT = BPBSnaponIOUniversaslInputOutputPointAddress.undefined;

// Type
/////////////////////////////////////////////////////////////////////////////////////////  

  
  public static final Type TYPE = Sys.loadType(BPBSnaponIOUniversaslInputOutputPointAddress.class);
}
