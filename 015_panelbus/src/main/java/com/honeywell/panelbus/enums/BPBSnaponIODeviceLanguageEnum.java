/*
 * Lists the display languages a snap-on I/O device can use, as a frozen enum. Ordinals run from 0
 * to 5 for english through dutch, then jump to 8 and 9 for danish and finnish. The make factories
 * resolve an ordinal or a tag to the shared instances. getDisplayTag prefers toolkit text keyed by
 * the type name and tag over the standard tag.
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
 * Display language of snap on i/o devices.
 */
@NiagaraType
@NiagaraEnum(
		range = { 
				@Range("english"),
				@Range("german"),
				@Range("french"),
				@Range("spanish"),
				@Range("italian"),
				@Range("dutch"),
				@Range(value = "danish", ordinal = 8),
				@Range(value = "finnish", ordinal = 9)
				
				
		}
)
public final class BPBSnaponIODeviceLanguageEnum extends BFrozenEnum
{
	// These int values must match the annotation ordinals; 6 and 7 are used by no language.
	public static final int ENGLISH = 0;
	public static final int GERMAN = 1;
	public static final int FRENCH = 2;
	public static final int SPANISH = 3;
	public static final int ITALIAN = 4;
	public static final int DUTCH = 5;
	public static final int DANISH = 8;
	public static final int FINNISH = 9;
	
	public static final BPBSnaponIODeviceLanguageEnum english = new BPBSnaponIODeviceLanguageEnum(ENGLISH);
	public static final BPBSnaponIODeviceLanguageEnum german = new BPBSnaponIODeviceLanguageEnum(GERMAN);
	public static final BPBSnaponIODeviceLanguageEnum french = new BPBSnaponIODeviceLanguageEnum(FRENCH);
	public static final BPBSnaponIODeviceLanguageEnum spanish = new BPBSnaponIODeviceLanguageEnum(SPANISH);
	public static final BPBSnaponIODeviceLanguageEnum italian = new BPBSnaponIODeviceLanguageEnum(ITALIAN);
	public static final BPBSnaponIODeviceLanguageEnum dutch = new BPBSnaponIODeviceLanguageEnum(DUTCH);
	public static final BPBSnaponIODeviceLanguageEnum danish = new BPBSnaponIODeviceLanguageEnum(DANISH);
	public static final BPBSnaponIODeviceLanguageEnum finnish = new BPBSnaponIODeviceLanguageEnum(FINNISH);
	
	// The default is english, ordinal 0.
	public static final BPBSnaponIODeviceLanguageEnum DEFAULT = english; 

	public static final Type TYPE = Sys.loadType(BPBSnaponIODeviceLanguageEnum.class); 

	public static BPBSnaponIODeviceLanguageEnum make(int ordinal) { 

		// An ordinal of 6 or 7 falls in the gap in the range, so it is not a member.
		return (BPBSnaponIODeviceLanguageEnum)english.getRange().get(ordinal, false); 
	}

	public static BPBSnaponIODeviceLanguageEnum make(String tag) { 

		// Tag lookup, for example "danish" gives the instance with ordinal 8.
		return (BPBSnaponIODeviceLanguageEnum)english.getRange().get(tag); 
	}

	// Private, so the eight singletons are the only instances.
	private BPBSnaponIODeviceLanguageEnum(int ordinal) { 

		super(ordinal); 
	}

	public Type getType() { return TYPE; }

	@Override
    public String getDisplayTag(Context cx)
    {
		// The key is the type name, a dot and the tag, for example ending in ".finnish".
		String displayTag = PanelbusToolkit.getText(TYPE.getTypeName() + "." + getTag());
		
		// Uses the framework's tag display when the toolkit has no text for the key.
		return (displayTag != null) ? displayTag : super.getDisplayTag(cx);
    }

}
