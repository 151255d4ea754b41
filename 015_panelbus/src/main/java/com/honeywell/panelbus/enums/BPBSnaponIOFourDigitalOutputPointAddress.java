/*
 * Frozen Niagara enum of the point addresses on a device with four digital outputs. Ordinal 0
 * means no address is assigned, and ordinals 1 to 4 are the address numbers. Each ordinal has one
 * shared instance, the make methods look values up through the annotation-built range, and the
 * BPanelbusPointAddress overrides report a maximum of 4 and treat 0 as null.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIOFourDigitalOutputPointAddress defines all address for SIOs with 4DO Outputs
 */

@NiagaraType
@NiagaraEnum(
        
  
  range={
        @Range(value="undefined", ordinal = BPBSnaponIOFourDigitalOutputPointAddress.UNDEFINED),
        @Range(value="sio_address_4do_01", ordinal = BPBSnaponIOFourDigitalOutputPointAddress.SIO_ADDRESS_4DO_01),
        @Range(value="sio_address_4do_02", ordinal = BPBSnaponIOFourDigitalOutputPointAddress.SIO_ADDRESS_4DO_02),
        @Range(value="sio_address_4do_03", ordinal = BPBSnaponIOFourDigitalOutputPointAddress.SIO_ADDRESS_4DO_03),
        @Range(value="sio_address_4do_04", ordinal = BPBSnaponIOFourDigitalOutputPointAddress.SIO_ADDRESS_4DO_04)
        
  }

)
public final class BPBSnaponIOFourDigitalOutputPointAddress extends BPanelbusPointAddress
{
  
  
 // Each ordinal equals its address number and has to match its @Range entry; 0 is the value that
 // isNull tests for.
 public static final int UNDEFINED = 0;
 public static final int SIO_ADDRESS_4DO_01 = 1;
 public static final int SIO_ADDRESS_4DO_02 = 2;
 public static final int SIO_ADDRESS_4DO_03 = 3;
 public static final int SIO_ADDRESS_4DO_04 = 4;
 
 // DEFAULT below reads undefined, so these instance fields must stay above it in the file.
 public static final BPBSnaponIOFourDigitalOutputPointAddress undefined = new BPBSnaponIOFourDigitalOutputPointAddress(UNDEFINED);
 public static final BPBSnaponIOFourDigitalOutputPointAddress sio_address_4do_01 = new BPBSnaponIOFourDigitalOutputPointAddress(SIO_ADDRESS_4DO_01);
 public static final BPBSnaponIOFourDigitalOutputPointAddress sio_address_4do_02 = new BPBSnaponIOFourDigitalOutputPointAddress(SIO_ADDRESS_4DO_02);
 public static final BPBSnaponIOFourDigitalOutputPointAddress sio_address_4do_03 = new BPBSnaponIOFourDigitalOutputPointAddress(SIO_ADDRESS_4DO_03);
 public static final BPBSnaponIOFourDigitalOutputPointAddress sio_address_4do_04 = new BPBSnaponIOFourDigitalOutputPointAddress(SIO_ADDRESS_4DO_04);
  
  
  /** Get a BPBSnaponIOFourDigitalOutputPointAddress by its ordinal value. */
  public static BPBSnaponIOFourDigitalOutputPointAddress make(int ordinal) { 
    // The shared range is reached through undefined; make(4) returns sio_address_4do_04.
    return (BPBSnaponIOFourDigitalOutputPointAddress)undefined.getRange().get(ordinal, false);
  }
  
  /** Get a BPBSnaponIOFourDigitalOutputPointAddress by its String value. */
  public static BPBSnaponIOFourDigitalOutputPointAddress make(String s) 
  { 
    // The tag must be spelled as in the annotation, so make("sio_address_4do_01") yields
    // sio_address_4do_01.
    return (BPBSnaponIOFourDigitalOutputPointAddress)undefined.getRange().get(s); 
  }

  /** Private constructor. */
  private BPBSnaponIOFourDigitalOutputPointAddress(int ordinal)
  {
    super(ordinal);
  }
  
  public static final BPBSnaponIOFourDigitalOutputPointAddress DEFAULT = undefined;
  public static final Type TYPE = Sys.loadType(BPBSnaponIOFourDigitalOutputPointAddress.class);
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
    // Equals the highest ordinal, 4, and must follow the annotation if its entries change.
    return 4;
  }
  
  
  @Override 
  public boolean isNull()
  {
    // Only ordinal 0 is null; addresses 1 to 4 return false.
    return getOrdinal() == UNDEFINED;
  }
}
