/*
 * Enumerates the digital output addresses of a snap-on I/O device as a subtype of
 * BPanelbusPointAddress: one undefined entry plus eight addresses numbered 1 to 8. Each address
 * number is its own ordinal, so sio_address_do_04 carries ordinal 4. The make factories map an
 * ordinal or a tag to the shared instance. The base type's overrides report 8 as the highest
 * address and treat only ordinal 0 as unset.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * pb digital output adresses.
 */
@NiagaraType
@NiagaraEnum(
		range = { 
				@Range("undefined"),
				@Range("sio_address_do_01"),
				@Range("sio_address_do_02"),
				@Range("sio_address_do_03"),
				@Range("sio_address_do_04"),
				@Range("sio_address_do_05"),
				@Range("sio_address_do_06"),
				@Range("sio_address_do_07"),
				@Range("sio_address_do_08"),
				
		}
)

public final class BPBSnaponIODigitalOutputPointAddress extends BPanelbusPointAddress
{

	// Ordinal 0 is kept for the unset state; the values 1 to 8 must match the order of the range
	// annotation.
	public static final int UNDEFINED = 0;
	public static final int SIO_ADDRESS_DO_01 = 1;
	public static final int SIO_ADDRESS_DO_02 = 2;
	public static final int SIO_ADDRESS_DO_03 = 3;
	public static final int SIO_ADDRESS_DO_04 = 4;
	public static final int SIO_ADDRESS_DO_05 = 5;
	public static final int SIO_ADDRESS_DO_06 = 6;
	public static final int SIO_ADDRESS_DO_07 = 7;
	public static final int SIO_ADDRESS_DO_08 = 8;


	// One singleton for each ordinal; the private constructor keeps these nine the only instances.
	public static final BPBSnaponIODigitalOutputPointAddress undefined = new BPBSnaponIODigitalOutputPointAddress(UNDEFINED);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_01 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_01);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_02 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_02);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_03 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_03);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_04 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_04);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_05 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_05);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_06 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_06);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_07 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_07);
	public static final BPBSnaponIODigitalOutputPointAddress sio_address_do_08 = new BPBSnaponIODigitalOutputPointAddress(SIO_ADDRESS_DO_08);




	// A point starts with no digital output address assigned.
	public static final BPBSnaponIODigitalOutputPointAddress DEFAULT = undefined; 

	// Type object returned by getType.
	public static final Type TYPE = Sys.loadType(BPBSnaponIODigitalOutputPointAddress.class); 

	// Looks the ordinal up in undefined's range, where the members are 0 to 8, so 9 is not a
	// member.
	public static BPBSnaponIODigitalOutputPointAddress make(int ordinal) { return (BPBSnaponIODigitalOutputPointAddress)undefined.getRange().get(ordinal, false); }

	// Tag lookup, for example "sio_address_do_02" gives the instance with ordinal 2.
	public static BPBSnaponIODigitalOutputPointAddress make(String tag) { return (BPBSnaponIODigitalOutputPointAddress)undefined.getRange().get(tag); }

	// Passes the ordinal straight to the superclass.
	private BPBSnaponIODigitalOutputPointAddress(int ordinal) { super(ordinal); }

	@Override
	public Type getType() { return TYPE; }

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#getMaxAddress()
	 */
	@Override
	public int getMaxAddress()
	{
		// Equals the ordinal of sio_address_do_08, the last range entry; if addresses are added to
		// the range, this value must be raised to match.
		return 8;
	}
	
	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#isNull()
	 */
	@Override
	public boolean isNull()
	{
		// True only for undefined, ordinal 0; every address from 1 to 8 reports false.
		return getOrdinal() == UNDEFINED ? true: false;
	}
}
