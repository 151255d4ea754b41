/*
 * Defines a frozen Niagara enum of outcome codes for an alarm query: ok at ordinal 0, start and
 * stop index out of range at 1 and 2, and noAlarmsFound at 3. ok is the default. The make
 * factories map an ordinal or tag onto the shared instances, so callers compare them by identity.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIAlarmResultError class
 */
@NiagaraType

@NiagaraEnum(
    range = {
        @Range(value = "ok", ordinal = 0),
        @Range(value = "startIndexOutOfRange", ordinal = 1),
        @Range(value = "stopIndexOutOfRange", ordinal = 2),
        @Range(value = "noAlarmsFound", ordinal = 3)
    }
)
public final class BHMIAlarmResultError extends BFrozenEnum {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // BFrozenEnum static factories
    ////////////////////////////////////////////////////////////////

    public static BHMIAlarmResultError make(int ordinal) {
        // Looks the ordinal up in the range that all four constants share, reached through ok; for
        // example, make(3) yields noAlarmsFound.
        return (BHMIAlarmResultError) ok.getRange().get(ordinal, false);
    }

    public static BHMIAlarmResultError make(String tag) {
        return (BHMIAlarmResultError) ok.getRange().get(tag);
    }

    /**
     * Private constructor.
     *
     * @param ordinal ordinal value.
     */
    private BHMIAlarmResultError(int ordinal) {
        super(ordinal);
    }

    // Each int must match its ordinal in the annotation above, because the constants below are
    // built from them.
    public final static int OK = 0;
    public final static int START_INDEX_OUT_OF_RANGE = 1;
    public final static int STOP_INDEX_OUT_OF_RANGE = 2;
    public final static int NO_ALARMS_FOUND = 3;

    public final static BHMIAlarmResultError ok = new BHMIAlarmResultError(OK);
    public final static BHMIAlarmResultError startIndexOutOfRange = new BHMIAlarmResultError(START_INDEX_OUT_OF_RANGE);
    public final static BHMIAlarmResultError stopIndexOutOfRange = new BHMIAlarmResultError(STOP_INDEX_OUT_OF_RANGE);
    public final static BHMIAlarmResultError noAlarmsFound = new BHMIAlarmResultError(NO_ALARMS_FOUND);

    // A result code with no value chosen is ok, ordinal 0.
    public static final BHMIAlarmResultError DEFAULT = ok;
  
    /**
    * BHMIAlarmResultError Type
    */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHMIAlarmResultError.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
