/*
 * A frozen enumeration of three alarm count kinds, each a shared constant whose ordinal equals its
 * int constant; both make methods look values up through the range of openAlarmCount.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BProduct AlarmCountType
 *
 */

public final class BOnboardIOAlarmCountType extends BFrozenEnum 
{
    /**
     * The ordinals run 0 to 2 with no gaps, and make(int) resolves stored numbers against them, so
     * renumbering changes which constant an existing ordinal maps to.
     */
    public static final int OPEN_ALARM_COUNT   = 0;
    public static final int IN_ALARM_COUNT 	= 1;
    public static final int UNACKED_ALARM_COUNT  = 2;
    
    public static final BOnboardIOAlarmCountType openAlarmCount   = new BOnboardIOAlarmCountType(OPEN_ALARM_COUNT);
    public static final BOnboardIOAlarmCountType inAlarmCount = new BOnboardIOAlarmCountType(IN_ALARM_COUNT);
    public static final BOnboardIOAlarmCountType unackedAlarmCount = new BOnboardIOAlarmCountType(UNACKED_ALARM_COUNT);

    public static BOnboardIOAlarmCountType make(int ordinal) 
    {
        return (BOnboardIOAlarmCountType)openAlarmCount.getRange().get(ordinal, false); 
    } 
    
    public static BOnboardIOAlarmCountType make(String tag) 
    {
        return (BOnboardIOAlarmCountType)openAlarmCount.getRange().get(tag); 
    }   

    private BOnboardIOAlarmCountType(int ordinal) 
    {
        super(ordinal);
    } 
    
    /**
     * DEFAULT must stay below the constants it names; declared above them it would read an
     * unassigned field and be null.
     */
    public static final BOnboardIOAlarmCountType DEFAULT = openAlarmCount;
    
    public static final Type TYPE = Sys.loadType(BOnboardIOAlarmCountType.class); 
    public Type getType() { return TYPE; }
}
