/*
 * Frozen Niagara enum of the point addresses on a device with four universal input/output points.
 * Ordinal 0 is the unset address, and ordinals 1 to 4 are the address numbers. One shared instance
 * exists per ordinal, both make methods resolve through the range declared by @NiagaraEnum, and
 * the BPanelbusPointAddress overrides give the address limit of 4 and treat the unset value as
 * null.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIOFourUniversaslInputOutputPointAddress defines all address for SIOs with 4UIO points
 */

@NiagaraType
@NiagaraEnum(
        
  
  range={
        @Range(value="undefined", ordinal = BPBSnaponIOFourUniversaslInputOutputPointAddress.UNDEFINED),
        @Range(value="sio_address_4uio_01", ordinal = BPBSnaponIOFourUniversaslInputOutputPointAddress.SIO_ADDRESS_4UIO_01),
        @Range(value="sio_address_4uio_02", ordinal = BPBSnaponIOFourUniversaslInputOutputPointAddress.SIO_ADDRESS_4UIO_02),
        @Range(value="sio_address_4uio_03", ordinal = BPBSnaponIOFourUniversaslInputOutputPointAddress.SIO_ADDRESS_4UIO_03),
        @Range(value="sio_address_4uio_04", ordinal = BPBSnaponIOFourUniversaslInputOutputPointAddress.SIO_ADDRESS_4UIO_04)
  }

)
public final class BPBSnaponIOFourUniversaslInputOutputPointAddress extends BPanelbusPointAddress
{
  
  
 // Each ordinal equals its address number and must agree with the matching @Range entry; 0 is
 // reserved for the unset value.
 public static final int UNDEFINED = 0;
 public static final int SIO_ADDRESS_4UIO_01 = 1;
 public static final int SIO_ADDRESS_4UIO_02 = 2;
 public static final int SIO_ADDRESS_4UIO_03 = 3;
 public static final int SIO_ADDRESS_4UIO_04 = 4;
 
 // These are created in declaration order while the class initializes, before DEFAULT, which
 // refers to undefined.
 public static final BPBSnaponIOFourUniversaslInputOutputPointAddress undefined = new BPBSnaponIOFourUniversaslInputOutputPointAddress(UNDEFINED);
 public static final BPBSnaponIOFourUniversaslInputOutputPointAddress sio_address_4uio_01 = new BPBSnaponIOFourUniversaslInputOutputPointAddress(SIO_ADDRESS_4UIO_01);
 public static final BPBSnaponIOFourUniversaslInputOutputPointAddress sio_address_4uio_02 = new BPBSnaponIOFourUniversaslInputOutputPointAddress(SIO_ADDRESS_4UIO_02);
 public static final BPBSnaponIOFourUniversaslInputOutputPointAddress sio_address_4uio_03 = new BPBSnaponIOFourUniversaslInputOutputPointAddress(SIO_ADDRESS_4UIO_03);
 public static final BPBSnaponIOFourUniversaslInputOutputPointAddress sio_address_4uio_04 = new BPBSnaponIOFourUniversaslInputOutputPointAddress(SIO_ADDRESS_4UIO_04);
  
  
  /** Get a BPBSnaponIOFourUniversaslInputOutputPointAddress by its ordinal value. */
  public static BPBSnaponIOFourUniversaslInputOutputPointAddress make(int ordinal) { 
    // The range belongs to the type, so any instance could serve as the handle; make(2) returns
    // the same object as sio_address_4uio_02.
    return (BPBSnaponIOFourUniversaslInputOutputPointAddress)undefined.getRange().get(ordinal, false);
  }
  
  /** Get a BPBSnaponIOFourUniversaslInputOutputPointAddress by its String value. */
  public static BPBSnaponIOFourUniversaslInputOutputPointAddress make(String s) 
  { 
    // The lookup is by tag text from the annotation, for example "sio_address_4uio_03" yields
    // sio_address_4uio_03; the cast narrows the range's general enum result.
    return (BPBSnaponIOFourUniversaslInputOutputPointAddress)undefined.getRange().get(s); 
  }

  /** Private constructor. */
  private BPBSnaponIOFourUniversaslInputOutputPointAddress(int ordinal)
  {
    super(ordinal);
  }
  
  public static final BPBSnaponIOFourUniversaslInputOutputPointAddress DEFAULT = undefined;
  public static final Type TYPE = Sys.loadType(BPBSnaponIOFourUniversaslInputOutputPointAddress.class);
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
    // Matches the highest ordinal, 4, and must be kept in step with the annotation.
    return 4;
  }
  
  @Override 
  public boolean isNull()
  {
    // True only for ordinal 0; addresses 1 to 4 return false.
    return getOrdinal() == UNDEFINED;
  }
}
