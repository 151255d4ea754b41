/*
 * Defines a frozen Niagara enum with three lookup kinds, whose ordinals 0 to 2 follow the order of
 * the declared range. Callers use the shared constants or the make factories, which resolve an
 * ordinal or a tag against the enum's range.
 */
package com.honeywell.honTagDictionary.common;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLookupType specifies the kind of comparison used for a lookup
 * (exact equality, type checking, or prefix matching).
 */
@NiagaraType
@NiagaraEnum (
    range = { @Range("equalityCheck"),
        @Range("typeCheck"),
        @Range("stringValueStartWith") },
    defaultValue = "stringValueStartWith"
)
public final class BLookupType extends BFrozenEnum {

    /**
     * Represents exact equality comparison.
     */
    public final static int EQUALITY_CHECK = 0;
    
    /**
     * Represents type-based comparison.
     */
    public final static int TYPE_CHECK = 1;
    
    /**
     * Represents prefix matching comparison.
     */
    public final static int STRING_VALUE_START_WITH = 2;
    
    // The constructor is private, so these three constants are the only instances this class
    // creates.
    public final static BLookupType equalityCheck = new BLookupType(EQUALITY_CHECK);
    public final static BLookupType typeCheck = new BLookupType(TYPE_CHECK);
    public final static BLookupType stringValueStartWith = new BLookupType(STRING_VALUE_START_WITH);
    
    // Kept in step with the annotation's defaultValue, so ordinal 2 is the default.
    public final static BLookupType DEFAULT = stringValueStartWith;
    
    // All constants share one range, so equalityCheck's range serves any lookup; for example,
    // make(1) yields typeCheck.
    public static BLookupType make(int ordinal) {
        return (BLookupType)equalityCheck.getRange().get(ordinal, false);
    }

    // Resolves by tag name, so make("typeCheck") yields typeCheck.
    public static BLookupType make(String tag) {
        return (BLookupType)equalityCheck.getRange().get(tag);
    }

    private BLookupType(int o) { super(o); }  

//------------------------------------------------------------------------
// Type
//------------------------------------------------------------------------
      
@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BLookupType.class);

    public static boolean flag;

    public static boolean initialized;
}
