/*
 * A frozen enumeration of four safety positions for an analog output, where each ordinal is the
 * number in the constant's name and -1 marks the remain choice; lookups by ordinal or tag go
 * through the range of position_0.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** BProduct AnalogSafetyPosition */

public final class BOnboardIOAnalogSafetyPosition extends BFrozenEnum
{
 	/**
 	 * The ordinals are 0, 50, 100 and -1, not consecutive, so code that walks ordinals 0..3 or
 	 * indexes an array by ordinal will not line up with these constants.
 	 */
 	public static final int POSITION_0   = 0;
 	public static final int POSITION_50   = 50;
	public static final int POSITION_100  = 100;
 	public static final int POSITION_REMAIN  = -1;
     
    public static final BOnboardIOAnalogSafetyPosition position_0   = new BOnboardIOAnalogSafetyPosition(POSITION_0);
    public static final BOnboardIOAnalogSafetyPosition position_50   = new BOnboardIOAnalogSafetyPosition(POSITION_50);
    public static final BOnboardIOAnalogSafetyPosition position_100 = new BOnboardIOAnalogSafetyPosition(POSITION_100);
    public static final BOnboardIOAnalogSafetyPosition position_remain  = new BOnboardIOAnalogSafetyPosition(POSITION_REMAIN);
 
    public static BOnboardIOAnalogSafetyPosition make(int ordinal) 
    {
        return (BOnboardIOAnalogSafetyPosition)position_0.getRange().get(ordinal, false); 
    } 
    
    public static BOnboardIOAnalogSafetyPosition make(String tag) 
    {
        return (BOnboardIOAnalogSafetyPosition)position_0.getRange().get(tag); 
    }   

    private BOnboardIOAnalogSafetyPosition(int ordinal) 
    {
        super(ordinal);
    } 
    
    /**
     * DEFAULT is position_0, ordinal 0, and is declared after it so it is not null.
     */
    public static final BOnboardIOAnalogSafetyPosition DEFAULT = position_0;
    
    public static final Type TYPE = Sys.loadType(BOnboardIOAnalogSafetyPosition.class); 
    public Type getType() { return TYPE; }
}
