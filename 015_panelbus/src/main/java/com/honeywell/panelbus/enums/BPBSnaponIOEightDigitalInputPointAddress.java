/*
 * Frozen Niagara enum of the point addresses on a device with eight digital inputs. Ordinal 0 is
 * the unset address and ordinals 1 to 8 are the address numbers themselves. Each address exists as
 * one shared instance built from the int constants, and the make methods find those instances
 * through the range that the @NiagaraEnum annotation declares. The BPanelbusPointAddress overrides
 * let callers ask for the highest valid address and whether a value is still unset.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIOEightDigitalInputPointAddress defines all address for SIOs with 8DI Inputs
 */

@NiagaraType
@NiagaraEnum(
        
  
  range={
        @Range(value="undefined", ordinal = BPBSnaponIOEightDigitalInputPointAddress.UNDEFINED),
        @Range(value="sio_address_8di_01", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_01),
        @Range(value="sio_address_8di_02", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_02),
        @Range(value="sio_address_8di_03", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_03),
        @Range(value="sio_address_8di_04", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_04),
        @Range(value="sio_address_8di_05", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_05),
        @Range(value="sio_address_8di_06", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_06),
        @Range(value="sio_address_8di_07", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_07),
        @Range(value="sio_address_8di_08", ordinal = BPBSnaponIOEightDigitalInputPointAddress.SIO_ADDRESS_8DI_08)
  }

)
public final class BPBSnaponIOEightDigitalInputPointAddress extends BPanelbusPointAddress
{
  
  
 // Each ordinal equals its address number and must match the @Range entry that refers to it; 0 is
 // kept for the unset case that isNull tests.
 public static final int UNDEFINED = 0;
 public static final int SIO_ADDRESS_8DI_01 = 1;
 public static final int SIO_ADDRESS_8DI_02 = 2;
 public static final int SIO_ADDRESS_8DI_03 = 3;
 public static final int SIO_ADDRESS_8DI_04 = 4;
 public static final int SIO_ADDRESS_8DI_05 = 5;
 public static final int SIO_ADDRESS_8DI_06 = 6;
 public static final int SIO_ADDRESS_8DI_07 = 7;
 public static final int SIO_ADDRESS_8DI_08 = 8;
 
 // The singletons are created in declaration order while the class initializes, before DEFAULT, so
 // DEFAULT can refer to undefined.
 public static final BPBSnaponIOEightDigitalInputPointAddress undefined = new BPBSnaponIOEightDigitalInputPointAddress(UNDEFINED);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_01 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_01);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_02 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_02);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_03 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_03);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_04 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_04);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_05 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_05);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_06 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_06);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_07 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_07);
 public static final BPBSnaponIOEightDigitalInputPointAddress sio_address_8di_08 = new BPBSnaponIOEightDigitalInputPointAddress(SIO_ADDRESS_8DI_08);
  
  
  /** Get a BPBSnaponIOEightDigitalInputPointAddress by its ordinal value. */
  public static BPBSnaponIOEightDigitalInputPointAddress make(int ordinal) { 
    // The range is shared by every instance, so undefined serves only as the handle for the
    // lookup; for example make(3) returns the same object as sio_address_8di_03.
    return (BPBSnaponIOEightDigitalInputPointAddress)undefined.getRange().get(ordinal, false);
  }
  
  /** Get a BPBSnaponIOEightDigitalInputPointAddress by its String value. */
  public static BPBSnaponIOEightDigitalInputPointAddress make(String s) 
  { 
    // The string is a tag from the @Range list, so make("sio_address_8di_08") yields
    // sio_address_8di_08; the cast narrows the general enum value that the range returns.
    return (BPBSnaponIOEightDigitalInputPointAddress)undefined.getRange().get(s); 
  }

  /** Private constructor. */
  private BPBSnaponIOEightDigitalInputPointAddress(int ordinal)
  {
    super(ordinal);
  }
  
  // DEFAULT is the unset address, so DEFAULT.isNull() returns true.
  public static final BPBSnaponIOEightDigitalInputPointAddress DEFAULT = undefined;
  public static final Type TYPE = Sys.loadType(BPBSnaponIOEightDigitalInputPointAddress.class);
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
    // The limit equals the highest ordinal in the range, 8; if entries are added to the
    // annotation, this number has to be raised to match.
    return 8;
  }
  
  
  @Override 
  public boolean isNull()
  {
    // Only ordinal 0 counts as null, and every address from 1 to 8 returns false.
    return getOrdinal() == UNDEFINED;
  }
}
