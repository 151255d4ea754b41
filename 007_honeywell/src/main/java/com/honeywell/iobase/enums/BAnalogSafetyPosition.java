/*
 * Frozen Niagara enum of analog safety positions: position0, position50, position100 and
 * positionRemain, numbered 0 to 3. Values are looked up by ordinal or tag, and position0 is the
 * default.
 */
package com.honeywell.iobase.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAnalogSafetyPosition defines the analog safety positions
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( value = "position0", ordinal = BAnalogSafetyPosition.POSITION_0),
		@Range( value = "position50", ordinal = BAnalogSafetyPosition.POSITION_50),
				@Range( value = "position100", ordinal = BAnalogSafetyPosition.POSITION_100),				
				@Range( value = "positionRemain", ordinal = BAnalogSafetyPosition.POSITION_REMAIN) 
			})
public final class BAnalogSafetyPosition extends BFrozenEnum
{
	// The range annotation reads these constants, so the two cannot drift apart, but changing a
	// value renumbers that member for every caller of make(int).
	public static final int POSITION_0 = 0;
	public static final int POSITION_50 = 1;
	public static final int POSITION_100 = 2;
	public static final int POSITION_REMAIN = 3;

	public static final BAnalogSafetyPosition position0 = new BAnalogSafetyPosition( POSITION_0);
	public static final BAnalogSafetyPosition position50 = new BAnalogSafetyPosition( POSITION_50);
	public static final BAnalogSafetyPosition position100 = new BAnalogSafetyPosition( POSITION_100);
	public static final BAnalogSafetyPosition positionRemain = new BAnalogSafetyPosition( POSITION_REMAIN);
	
	// All members share one range, so position0 acts only as a handle to it. make(3) returns the
	// positionRemain singleton.
	public static BAnalogSafetyPosition make( final int ordinal)
	{
		return (BAnalogSafetyPosition) position0.getRange().get( ordinal,false);
	}

	public static BAnalogSafetyPosition make( final String tag)
	{
		return (BAnalogSafetyPosition) position0.getRange().get( tag);
	}

	private BAnalogSafetyPosition( final int ordinal)
	{
		super( ordinal);
	}

	public Type getType()
	{
		return TYPE;
	}

	// Declared after the constants because static initializers run in textual order; above
	// position0 it would be null.
	public static final BAnalogSafetyPosition DEFAULT = position0;
	public static final Type TYPE = Sys.loadType( BAnalogSafetyPosition.class);

}
