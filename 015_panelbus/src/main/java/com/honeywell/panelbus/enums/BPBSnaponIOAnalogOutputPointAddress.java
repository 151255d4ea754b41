/*
 * Enumerates the analog output addresses of a snap-on I/O device as a subtype of
 * BPanelbusPointAddress: one undefined entry plus eight addresses numbered 1 to 8. Each ordinal is
 * the address number itself, so sio_address_ao_03 carries ordinal 3. The make factories resolve an
 * ordinal or a tag to the shared instance. The two overrides of the base type report the highest
 * address, 8, and whether the value is the unset one.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * pb analog output adresses.
 */
@NiagaraType
@NiagaraEnum(
		range = { 
				@Range("undefined"),
				@Range("sio_address_ao_01"),
				@Range("sio_address_ao_02"),
				@Range("sio_address_ao_03"),
				@Range("sio_address_ao_04"),
				@Range("sio_address_ao_05"),
				@Range("sio_address_ao_06"),
				@Range("sio_address_ao_07"),
				@Range("sio_address_ao_08"),
				
		}
)

public final class BPBSnaponIOAnalogOutputPointAddress extends BPanelbusPointAddress
{

	// Ordinal 0 is kept for the unset state, and real addresses start at 1.
	public static final int UNDEFINED = 0;
	public static final int SIO_ADDRESS_AO_01 = 1;
	public static final int SIO_ADDRESS_AO_02 = 2;
	public static final int SIO_ADDRESS_AO_03 = 3;
	public static final int SIO_ADDRESS_AO_04 = 4;
	public static final int SIO_ADDRESS_AO_05 = 5;
	public static final int SIO_ADDRESS_AO_06 = 6;
	public static final int SIO_ADDRESS_AO_07 = 7;
	public static final int SIO_ADDRESS_AO_08 = 8;


	// One singleton for each ordinal; because the constructor is private, these nine are the only
	// instances.
	public static final BPBSnaponIOAnalogOutputPointAddress undefined = new BPBSnaponIOAnalogOutputPointAddress(UNDEFINED);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_01 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_01);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_02 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_02);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_03 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_03);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_04 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_04);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_05 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_05);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_06 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_06);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_07 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_07);
	public static final BPBSnaponIOAnalogOutputPointAddress sio_address_ao_08 = new BPBSnaponIOAnalogOutputPointAddress(SIO_ADDRESS_AO_08);



	// A point starts with no analog output address assigned.
	public static final BPBSnaponIOAnalogOutputPointAddress DEFAULT = undefined; 

	public static final Type TYPE = Sys.loadType(BPBSnaponIOAnalogOutputPointAddress.class); 

	// Looks the ordinal up in undefined's range, where the members are 0 to 8, so 9 is not a
	// member.
	public static BPBSnaponIOAnalogOutputPointAddress make(int ordinal) { return (BPBSnaponIOAnalogOutputPointAddress)undefined.getRange().get(ordinal, false); }

	// Tag lookup, for example "sio_address_ao_08" gives the instance with ordinal 8.
	public static BPBSnaponIOAnalogOutputPointAddress make(String tag) { return (BPBSnaponIOAnalogOutputPointAddress)undefined.getRange().get(tag); }

	private BPBSnaponIOAnalogOutputPointAddress(int ordinal) { super(ordinal); }

	@Override
	public Type getType() { return TYPE; }

	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#getMaxAddress()
	 */
	@Override
	public int getMaxAddress()
	{
		// Equals the ordinal of sio_address_ao_08, the last range entry; if addresses are added to
		// the range, this value must be raised to match.
		return 8;
	}
	
	/* (non-Javadoc)
	 * @see com.honeywell.panelbus.enums.BPanelbusPointAddress#isNull()
	 */
	@Override
	public boolean isNull()
	{
		// True only for ordinal 0; the ternary gives the same result as the comparison alone.
		return getOrdinal() == UNDEFINED ? true: false;
	}

}
