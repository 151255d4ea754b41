/*
 * Frozen Niagara enum of digital safety positions: inactive, active and remain. Lookup works by
 * ordinal or tag, and positionInactive is the default.
 */
package com.honeywell.iobase.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIODigitalSafetyPosition defines the digital safety positions
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( value = "positionInactive", ordinal = BIODigitalSafetyPosition.POSITION_INACTIVE),										
		@Range( value = "positionActive", ordinal = BIODigitalSafetyPosition.POSITION_ACTIVE),				
		@Range( value = "positionRemain", ordinal = BIODigitalSafetyPosition.POSITION_REMAIN) 
	})
public final class BIODigitalSafetyPosition extends BFrozenEnum
{

	// The ordinals skip 1, so the range holds only 0, 2 and 3. Active at 2 and remain at 3 share
	// their numbers with BAnalogSafetyPosition's POSITION_100 and POSITION_REMAIN.
	public static final int POSITION_INACTIVE = 0;	
	public static final int POSITION_ACTIVE = 2;
	public static final int POSITION_REMAIN = 3;

	public static final BIODigitalSafetyPosition positionInactive = new BIODigitalSafetyPosition( POSITION_INACTIVE);	
	public static final BIODigitalSafetyPosition positionActive = new BIODigitalSafetyPosition( POSITION_ACTIVE);
	public static final BIODigitalSafetyPosition positionRemain = new BIODigitalSafetyPosition( POSITION_REMAIN);
	
	// Every member shares one range, reached here through positionInactive. make(2) returns
	// positionActive.
	public static BIODigitalSafetyPosition make( final int ordinal)
	{
		return (BIODigitalSafetyPosition) positionInactive.getRange().get( ordinal,false);										
	}

	public static BIODigitalSafetyPosition make( final String tag)
	{
		return (BIODigitalSafetyPosition)positionInactive.getRange().get( tag);
	}

	private BIODigitalSafetyPosition( final int ordinal)
	{
		super( ordinal);
	}

	public Type getType()
	{
		return TYPE;
	}

	// Kept below positionInactive because static fields initialize top to bottom.
	public static final BIODigitalSafetyPosition DEFAULT = positionInactive;
	public static final Type TYPE = Sys.loadType( BIODigitalSafetyPosition.class);

}
