/*
 * Defines a frozen Niagara enum of four alarm levels, from allAlarm at ordinal 0 to lowAlarm at
 * ordinal 3, with allAlarm as the default. The annotation, the int constants and the singleton
 * instances must all carry the same ordinals. The make factories turn an ordinal or tag into one
 * of those shared instances, so values can be compared by identity.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIAlarmLevelEnum class
 */
@NiagaraType
@NiagaraEnum(
    range = {
        @Range(value = "allAlarm", ordinal = 0),
        @Range(value = "urgentAlarm", ordinal = 1),
        @Range(value = "highAlarm", ordinal = 2),
        @Range(value = "lowAlarm", ordinal = 3)
    }
)
public final class BHMIAlarmLevelEnum extends BFrozenEnum {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // BFrozenEnum static factories
    ////////////////////////////////////////////////////////////////

    public static BHMIAlarmLevelEnum make(int ordinal) {
        // The range is shared by every constant, so allAlarm is only the handle used to reach it;
        // for example, make(2) returns highAlarm.
        return (BHMIAlarmLevelEnum) allAlarm.getRange().get(ordinal, false);
    }

    public static BHMIAlarmLevelEnum make(String tag) {
        return (BHMIAlarmLevelEnum) allAlarm.getRange().get(tag);
    }

    /**
     * Private constructor.
     *
     * @param ordinal ordinal value.
     */
    private BHMIAlarmLevelEnum(int ordinal) {
        super(ordinal);
    }

    
    // These ints equal the annotation ordinals and can be used as switch cases on an enum's
    // ordinal.
    public final static int ALL_ALARM = 0;
    public final static int URGENT_ALARM = 1;
    public final static int HIGH_ALARM = 2;
    public final static int LOW_ALARM = 3;

    public final static BHMIAlarmLevelEnum allAlarm = new BHMIAlarmLevelEnum(ALL_ALARM);
    public final static BHMIAlarmLevelEnum urgentAlarm = new BHMIAlarmLevelEnum(URGENT_ALARM);
    public final static BHMIAlarmLevelEnum highAlarm = new BHMIAlarmLevelEnum(HIGH_ALARM);
    public final static BHMIAlarmLevelEnum lowAlarm = new BHMIAlarmLevelEnum(LOW_ALARM);

    public static final BHMIAlarmLevelEnum DEFAULT = allAlarm;

    /**
    * BHMIAlarmLevelEnum Type
    */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHMIAlarmLevelEnum.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
