/*
 * Defines four LED colour modes for a binary input as a deprecated frozen enum, with offYellow
 * (ordinal 1) as the default rather than the first entry.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines the color of the LED depending on the status of the binary input value. 
 */
@NiagaraType

@Deprecated
@NiagaraEnum(
		range = { 
				@Range("greenRed"),
				@Range("offYellow"),
				@Range("offRed"),
				@Range("offGreen"),
				
		},
		defaultValue = "offYellow"
)

public final class BBILedModeEnum extends BFrozenEnum
{

	// Ordinals 0 to 3 follow the order of the range annotation, and each constant must keep the
	// value listed there.
	public static final int GREEN_RED = 0;
	public static final int OFF_YELLOW = 1;
	public static final int OFF_RED = 2;
	public static final int OFF_GREEN = 3;

	public static final BBILedModeEnum greenRed = new BBILedModeEnum(GREEN_RED);
	public static final BBILedModeEnum offYellow = new BBILedModeEnum(OFF_YELLOW);
	public static final BBILedModeEnum offRed = new BBILedModeEnum(OFF_RED);
	public static final BBILedModeEnum offGreen = new BBILedModeEnum(OFF_GREEN);


	public static final BBILedModeEnum DEFAULT = offYellow; 

	public static final Type TYPE = Sys.loadType(BBILedModeEnum.class); 

	// Looks the ordinal up in greenRed's range, where only 0 to 3 are members.
	public static BBILedModeEnum make(int ordinal) { return (BBILedModeEnum)greenRed.getRange().get(ordinal, false); }

	public static BBILedModeEnum make(String tag) { return (BBILedModeEnum)greenRed.getRange().get(tag); }

	// Private, so the four singletons are the only instances; with no getDisplayTag override,
	// display text comes straight from the framework.
	private BBILedModeEnum(int ordinal) { super(ordinal); }

	public Type getType() { return TYPE; }


}
