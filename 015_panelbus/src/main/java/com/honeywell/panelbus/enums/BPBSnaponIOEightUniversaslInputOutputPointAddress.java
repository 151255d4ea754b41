/*
 * Frozen Niagara enum of the point addresses on a device with eight universal input/output points.
 * Ordinal 0 stands for no address, and ordinals 1 through 8 equal the address numbers. One shared
 * instance per ordinal is created from the int constants, and both make methods resolve values
 * through the range that the @NiagaraEnum annotation declares. As a BPanelbusPointAddress, it
 * reports a maximum address of 8 and treats the undefined value as null, so callers can check a
 * point's address against the device size.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIOEightUniversaslInputOutputPointAddress defines all address for SIOs with 8UIO points
 */

@NiagaraType
@NiagaraEnum(
        
  
  range={
        @Range(value="undefined", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.UNDEFINED),
        @Range(value="sio_address_8uio_01", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_01),
        @Range(value="sio_address_8uio_02", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_02),
        @Range(value="sio_address_8uio_03", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_03),
        @Range(value="sio_address_8uio_04", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_04),
        @Range(value="sio_address_8uio_05", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_05),
        @Range(value="sio_address_8uio_06", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_06),
        @Range(value="sio_address_8uio_07", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_07),
        @Range(value="sio_address_8uio_08", ordinal = BPBSnaponIOEightUniversaslInputOutputPointAddress.SIO_ADDRESS_8UIO_08)
  }

)
public final class BPBSnaponIOEightUniversaslInputOutputPointAddress extends BPanelbusPointAddress
{
  
  
 // These constants feed both the @Range entries and the constructors, so an ordinal changed here
 // changes both the stored value and the tag it maps to; 0 must stay the unset value that isNull
 // checks.
 public static final int UNDEFINED = 0;
 public static final int SIO_ADDRESS_8UIO_01 = 1;
 public static final int SIO_ADDRESS_8UIO_02 = 2;
 public static final int SIO_ADDRESS_8UIO_03 = 3;
 public static final int SIO_ADDRESS_8UIO_04 = 4;
 public static final int SIO_ADDRESS_8UIO_05 = 5;
 public static final int SIO_ADDRESS_8UIO_06 = 6;
 public static final int SIO_ADDRESS_8UIO_07 = 7;
 public static final int SIO_ADDRESS_8UIO_08 = 8;
 
 // The instances are built during class initialization in the order written; DEFAULT further down
 // relies on undefined already existing.
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress undefined = new BPBSnaponIOEightUniversaslInputOutputPointAddress(UNDEFINED);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_01 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_01);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_02 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_02);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_03 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_03);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_04 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_04);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_05 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_05);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_06 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_06);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_07 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_07);
 public static final BPBSnaponIOEightUniversaslInputOutputPointAddress sio_address_8uio_08 = new BPBSnaponIOEightUniversaslInputOutputPointAddress(SIO_ADDRESS_8UIO_08);
  
  
  /** Get a BPBSnaponIOEightUniversaslInputOutputPointAddress by its ordinal value. */
  public static BPBSnaponIOEightUniversaslInputOutputPointAddress make(int ordinal) { 
    // Every instance shares one range, so undefined is just the entry point for the lookup;
    // make(5) returns the same object as sio_address_8uio_05.
    return (BPBSnaponIOEightUniversaslInputOutputPointAddress)undefined.getRange().get(ordinal, false);
  }
  
  /** Get a BPBSnaponIOEightUniversaslInputOutputPointAddress by its String value. */
  public static BPBSnaponIOEightUniversaslInputOutputPointAddress make(String s) 
  { 
    // Lookup is by tag text as written in the annotation, for example "sio_address_8uio_02" gives
    // sio_address_8uio_02; the cast narrows the general enum value returned by the range.
    return (BPBSnaponIOEightUniversaslInputOutputPointAddress)undefined.getRange().get(s); 
  }

  /** Private constructor. */
  private BPBSnaponIOEightUniversaslInputOutputPointAddress(int ordinal)
  {
    super(ordinal);
  }
  
  // The default is the unset address, so a value left at DEFAULT reports isNull() as true.
  public static final BPBSnaponIOEightUniversaslInputOutputPointAddress DEFAULT = undefined;
  public static final Type TYPE = Sys.loadType(BPBSnaponIOEightUniversaslInputOutputPointAddress.class);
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
    // The value matches the last ordinal in the range, 8, and has to be kept in step with the
    // annotation if addresses are added or removed.
    return 8;
  }
  
  @Override 
  public boolean isNull()
  {
    // True only for ordinal 0; addresses 1 to 8 all count as set.
    return getOrdinal() == UNDEFINED;
  }
}
