/*
 * Defines how an out-of-range custom sensor reading is handled, either marked invalid or clamped
 * to the boundaries, as a frozen enum. Its ordinals are 1 and 2, and it has no ordinal 0. The make
 * factories resolve ordinals or tags to the two shared instances. getDisplayTag first tries
 * toolkit text keyed by the type name and tag, and falls back to the standard tag when none is
 * found.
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
 * Out of range.
 * 
 *  *   values:
 * <ul>
 * <li>valueInvalid (default)
 * <li>valueClampedToBoundaries
 * </ul>   
 */

@NiagaraType
@NiagaraEnum(
		range = { 
				@Range(value = "valueInvalid", ordinal = 1),
				@Range(value = "valueClampedToBoundaries", ordinal = 2),
				
		}
)

public	final class BCustomSensorReadingLimitsEnum extends BFrozenEnum
{
	/**
	 * valueInvalid constant.  
	 */
	public static final int VALUE_INVALID = 1;
	
	/**
	 * valueClampedToBoundaries constant.  
	 */
	public static final int VALUE_CLAMPED_TO_BOUNDARIES = 2;
	
	
	/**
	 * valueInvalid singleton.  
	 */
	public static final BCustomSensorReadingLimitsEnum valueInvalid = new	BCustomSensorReadingLimitsEnum(VALUE_INVALID);
	
	/**
	 * valueClampedToBoundaries singleton.  
	 */
	public static final BCustomSensorReadingLimitsEnum valueClampedToBoundaries = new	BCustomSensorReadingLimitsEnum(VALUE_CLAMPED_TO_BOUNDARIES);
	
	
	   // The default is valueInvalid, ordinal 1, because the range has no ordinal 0 to fall back
	   // on.
	   public static final BCustomSensorReadingLimitsEnum DEFAULT = valueInvalid; 
	   public static final Type                          TYPE    = Sys.loadType(BCustomSensorReadingLimitsEnum.class); 

	   public static BCustomSensorReadingLimitsEnum make(int ordinal) { 

	      // Unlike the enums that start at 0, ordinal 0 is not a member of this range.
	      return (BCustomSensorReadingLimitsEnum)valueInvalid.getRange().get(ordinal, false); 
	   }

	   public static BCustomSensorReadingLimitsEnum make(String tag) { 

	      return (BCustomSensorReadingLimitsEnum) valueInvalid.getRange().get(tag); 
	   }

	   // Takes the ordinal, 1 or 2, that each of the two singletons passes in.
	   private BCustomSensorReadingLimitsEnum(int ordinal) { super(ordinal); }

	   public Type getType() { return TYPE; }

    
    /**
     * Default constructor.
     */
    public BCustomSensorReadingLimitsEnum()
    {
    }
 
    @Override
    public String getDisplayTag(Context cx)
    {
		// The key is the type name, a dot and the tag, for example ending in
		// ".valueClampedToBoundaries".
		String displayTag = PanelbusToolkit.getText(TYPE.getTypeName() + "." + getTag());
		
		// Falls back to the framework's tag display when the toolkit returns null.
		return (displayTag != null) ? displayTag : super.getDisplayTag(cx);
    }
    
}
