/*
 * Defines the fixed set of display states for an analog input as a Niagara frozen enum, from
 * normal through the fault states openLoop and shortLoop plus unreliableOthers. Each state is one
 * shared instance, and its ordinal must match both its int constant and its entry in the range
 * annotation. Callers get instances from the two make factories, which look them up in the enum
 * range. Display text comes from getDisplayTag, which tries the toolkit text before the standard
 * tag.
 */
package com.honeywell.panelbus.enums;

import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Display states of an analog input.
 * normal - state to indicate no fault or alarm is set
 */
@NiagaraType
@NiagaraEnum(
		range = { 
				@Range("normal"),
				@Range("highLimitAlarm"),
				@Range("lowLimitAlarm"),
				@Range("outOfRange"),
				@Range("openLoop"),
				@Range("shortLoop"),
				@Range(value = "unreliableOthers", ordinal = 255)
				
		}

)

public final class BAIDisplayStatusEnum extends BFrozenEnum
{

	/**  
	 normal constant.  
	 */
	public static final int NORMAL = 0;

	/**
	 * highLimitAlarm constant.
	 */
	public static final int HIGH_LIMIT_ALARM = 1;

	/**
	 * lowLimitAlarm constant.
	 */
	public static final int LOW_LIMIT_ALARM = 2;

	/**
	 * outOfRange constant.
	 */
	public static final int OUT_OF_RANGE = 3;

	/**
	 * openLoop constant.  
	 */
	public static final int OPEN_LOOP	= 4;

	/**
	 * shortLoop constant.  
	 */
	public static final int SHORT_LOOP	= 5;

	/**
	 * unreliableOthers constant.  
	 */
	public static final int UNRELIABLE_OTHERS	= 255;

	/**
	 * normal singleton
	 */
	public static final BAIDisplayStatusEnum normal = new BAIDisplayStatusEnum(NORMAL);

	/**
	 * highLimitAlarm singleton
	 */
	public static final BAIDisplayStatusEnum highLimitAlarm = new BAIDisplayStatusEnum(HIGH_LIMIT_ALARM);

	/**
	 * lowLimitAlarm singleton
	 */
	public static final BAIDisplayStatusEnum lowLimitAlarm = new BAIDisplayStatusEnum(LOW_LIMIT_ALARM);

	/**
	 * outOfRange singleton
	 */
	public static final BAIDisplayStatusEnum outOfRange = new BAIDisplayStatusEnum(OUT_OF_RANGE);

	/**
	 * openLoop singleton
	 */
	public static final BAIDisplayStatusEnum openLoop     = new BAIDisplayStatusEnum(OPEN_LOOP);

	/**
	 * shortLoop singleton
	 */
	public static final BAIDisplayStatusEnum shortLoop     = new BAIDisplayStatusEnum(SHORT_LOOP);

	/**
	 * unreliableOthers singleton
	 */
	public static final BAIDisplayStatusEnum unreliableOthers     = new BAIDisplayStatusEnum(UNRELIABLE_OTHERS);


	// The default is normal, ordinal 0, the state with no fault or alarm set.
	public static final BAIDisplayStatusEnum DEFAULT = normal; 

	// Type object returned by getType, whose type name also forms the first part of the
	// display-text key.
	public static final Type TYPE = Sys.loadType(BAIDisplayStatusEnum.class); 

	public static BAIDisplayStatusEnum make(int ordinal) { 

		// Any constant's range would serve, and normal is used here; an ordinal such as 6 lies in
		// the gap between shortLoop (5) and unreliableOthers (255), so it is not a member of the
		// range.
		return (BAIDisplayStatusEnum)normal.getRange().get(ordinal, false); 
	}

	public static BAIDisplayStatusEnum make(String tag) { 

		// Resolves by tag, for example "openLoop" gives the openLoop instance with ordinal 4.
		return (BAIDisplayStatusEnum)normal.getRange().get(tag); 
	}

	// Private, so the seven singletons above are the only instances.
	private BAIDisplayStatusEnum(int ordinal) { 

		super(ordinal); 
	}

	public Type getType() { return TYPE; }

	@Override
    public String getDisplayTag(Context cx)
    {
		// The key is the type name, a dot and the tag, for example the type name followed by
		// ".outOfRange".
		String displayTag = PanelbusToolkit.getText(TYPE.getTypeName() + "." + getTag());
		
		// A null result from the toolkit falls back to the framework's tag display for the same
		// context.
		return (displayTag != null) ? displayTag : super.getDisplayTag(cx);
    }

}
