/*
 * Enumerates the digital input addresses of a snap-on I/O device as a subtype of
 * BPanelbusPointAddress: one undefined entry plus sixteen addresses. Each address number is its
 * own ordinal, so sio_address_di_07 carries ordinal 7, and 0 means no address. The make factories
 * resolve an ordinal or a tag to one of the seventeen shared instances. The base type's overrides
 * report 16 as the highest address and treat only the undefined entry as unset. The same layout as
 * the analog and digital output address enums keeps all three interchangeable through the base
 * type, which differ only in their count.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * pb digital input adresses.
 */
@NiagaraType
@NiagaraEnum(
		range = { 
				@Range("undefined"),
				@Range("sio_address_di_01"),
				@Range("sio_address_di_02"),
				@Range("sio_address_di_03"),
				@Range("sio_address_di_04"),
				@Range("sio_address_di_05"),
				@Range("sio_address_di_06"),
				@Range("sio_address_di_07"),
				@Range("sio_address_di_08"),
				@Range("sio_address_di_09"),
				@Range("sio_address_di_10"),
				@Range("sio_address_di_11"),
				@Range("sio_address_di_12"),
				@Range("sio_address_di_13"),
				@Range("sio_address_di_14"),
				@Range("sio_address_di_15"),
				@Range("sio_address_di_16"),
				
		}
)

public final class BPBSnaponIODigitalInputPointAddress extends BPanelbusPointAddress
{

	// Ordinal 0 means no address, and addresses 1 to 16 map one for one to ordinals 1 to 16, so
	// the two-digit suffix of each name equals its ordinal; these values must stay in step with
	// the range annotation.
	public static final int UNDEFINED = 0;
	public static final int SIO_ADDRESS_DI_01 = 1;
	public static final int SIO_ADDRESS_DI_02 = 2;
	public static final int SIO_ADDRESS_DI_03 = 3;
	public static final int SIO_ADDRESS_DI_04 = 4;
	public static final int SIO_ADDRESS_DI_05 = 5;
	public static final int SIO_ADDRESS_DI_06 = 6;
	public static final int SIO_ADDRESS_DI_07 = 7;
	public static final int SIO_ADDRESS_DI_08 = 8;
	public static final int SIO_ADDRESS_DI_09 = 9;
	public static final int SIO_ADDRESS_DI_10 = 10;
	public static final int SIO_ADDRESS_DI_11 = 11;
	public static final int SIO_ADDRESS_DI_12 = 12;
	public static final int SIO_ADDRESS_DI_13 = 13;
	public static final int SIO_ADDRESS_DI_14 = 14;
	public static final int SIO_ADDRESS_DI_15 = 15;
	public static final int SIO_ADDRESS_DI_16 = 16;



	// One singleton for each ordinal, in the same order as the range annotation; the private
	// constructor keeps these seventeen the only instances.
	public static final BPBSnaponIODigitalInputPointAddress undefined = new BPBSnaponIODigitalInputPointAddress(UNDEFINED);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_01 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_01);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_02 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_02);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_03 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_03);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_04 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_04);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_05 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_05);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_06 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_06);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_07 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_07);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_08 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_08);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_09 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_09);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_10 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_10);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_11 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_11);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_12 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_12);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_13 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_13);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_14 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_14);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_15 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_15);
	public static final BPBSnaponIODigitalInputPointAddress sio_address_di_16 = new BPBSnaponIODigitalInputPointAddress(SIO_ADDRESS_DI_16);


	// The default is undefined, so a point starts with no digital input address until one is
	// chosen.
	public static final BPBSnaponIODigitalInputPointAddress DEFAULT = undefined; 

	// Type object returned by getType.
	public static final Type TYPE = Sys.loadType(BPBSnaponIODigitalInputPointAddress.class); 

	// Looks the ordinal up in undefined's range, where the members are 0 to 16, so an ordinal of
	// 17 or above is not a member.
	public static BPBSnaponIODigitalInputPointAddress make(int ordinal) { return (BPBSnaponIODigitalInputPointAddress)undefined.getRange().get(ordinal, false); }

	// Tag lookup, for example "sio_address_di_12" gives the instance with ordinal 12.
	public static BPBSnaponIODigitalInputPointAddress make(String tag) { return (BPBSnaponIODigitalInputPointAddress)undefined.getRange().get(tag); }

	// Passes the ordinal straight to the superclass, which this enum shares with the other point
	// address enums.
	private BPBSnaponIODigitalInputPointAddress(int ordinal) { super(ordinal); }

	@Override
	public Type getType() { return TYPE; }

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#getMaxAddress()
	 */
	@Override
	public int getMaxAddress()
	{
		// Equals the ordinal of sio_address_di_16, the last range entry, and is twice the 8
		// returned by the two output address enums; if inputs are added to the range, this value
		// must be raised to match.
		return 16;
	}

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#isNull()
	 */
	@Override
	public boolean isNull()
	{
		// True only for undefined, ordinal 0, so every address from 1 to 16 reports false; the
		// ternary gives the same result as the comparison alone.
		return getOrdinal() == UNDEFINED ? true: false;
	}

}
