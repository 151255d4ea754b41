/*
 * Frozen Niagara enum choosing between the metric and english unit systems, with metric as the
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
 * BIOUnitConversion defines the metric and english unit systems
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( "metric"),
						@Range( "english")})
public final class BIOUnitConversion extends BFrozenEnum
{

	// The Range entries carry no ordinals, so list order sets them, and these constants must
	// follow it: metric first as 0, english second as 1.
	public static final int METRIC = 0;
	public static final int ENGLISH = 1;

	public static final BIOUnitConversion metric = new BIOUnitConversion( METRIC);
	public static final BIOUnitConversion english = new BIOUnitConversion( ENGLISH);

	public static BIOUnitConversion make( final int ordinal)
	{
		return (BIOUnitConversion) metric.getRange().get( ordinal,false);
	}

	public static BIOUnitConversion make( final String tag)
	{
		return (BIOUnitConversion) metric.getRange().get( tag);
	}

	private BIOUnitConversion( final int ordinal)
	{
		super( ordinal);
	}

	public Type getType()
	{
		return TYPE;
	}

	// Declared after metric because static fields initialize in textual order.
	public static final BIOUnitConversion DEFAULT = metric;
	public static final Type TYPE = Sys.loadType( BIOUnitConversion.class);

}
