/*
 * Frozen Niagara enum of communication port choices: noPort plus comPort1 to comPort6. Lookup
 * works by ordinal or tag, and noPort is the default.
 */
package com.honeywell.iobase.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIOCommunationPort defines the COM ports.
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( "noPort"),
								@Range( "comPort1"),
								@Range( "comPort2"),
								@Range( "comPort3"),
								@Range( "comPort4"),
								@Range( "comPort5"),
								@Range( "comPort6") })
public final class BIOCommunationPort extends BFrozenEnum
{
	// The Range entries give no explicit ordinals, so each tag is numbered by its place in the
	// list. These constants repeat that numbering (noPort 0 through comPort6 6), so reordering the
	// tags or the constants breaks the match.
	public static final int NO_PORT = 0;
	public static final int COM_PORT_1 = 1;
	public static final int COM_PORT_2 = 2;
	public static final int COM_PORT_3 = 3;
	public static final int COM_PORT_4 = 4;
	public static final int COM_PORT_5 = 5;
	public static final int COM_PORT_6 = 6;
		
	public static final BIOCommunationPort noPort = new BIOCommunationPort( NO_PORT);
	public static final BIOCommunationPort comPort1 = new BIOCommunationPort( COM_PORT_1);
	public static final BIOCommunationPort comPort2 = new BIOCommunationPort( COM_PORT_2);
	public static final BIOCommunationPort comPort3 = new BIOCommunationPort( COM_PORT_3);
	public static final BIOCommunationPort comPort4 = new BIOCommunationPort( COM_PORT_4);
	public static final BIOCommunationPort comPort5 = new BIOCommunationPort( COM_PORT_5);
	public static final BIOCommunationPort comPort6 = new BIOCommunationPort( COM_PORT_6);	

	// The shared range is reached through noPort, so make(4) returns the comPort4 singleton.
	public static BIOCommunationPort make( final int ordinal)
	{
		return (BIOCommunationPort) noPort.getRange().get( ordinal,false);
	}
	
	public static BIOCommunationPort make( final String tag)
	{
		return (BIOCommunationPort) noPort.getRange().get( tag);
	}
	
	private BIOCommunationPort( final int ordinal)
	{
		super( ordinal);
	}

	public Type getType()
	{
		return TYPE;
	}

	// Kept after the constants so that noPort is assigned before DEFAULT reads it.
	public static final BIOCommunationPort DEFAULT = noPort;
	public static final Type TYPE = Sys.loadType( BIOCommunationPort.class);	
}
