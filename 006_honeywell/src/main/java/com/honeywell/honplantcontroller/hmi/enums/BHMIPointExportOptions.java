/*
 * Defines a frozen Niagara enum of four point export choices: allControlPoints, allDataPoints,
 * taggedPoints and onlyFAL, at ordinals 0 to 3. The default is not the ordinal-0 constant but
 * allDataPoints at ordinal 1, as both the annotation's defaultValue and the DEFAULT field state.
 * The make factories resolve an ordinal or tag onto the shared instances.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIPointExporting options
 */
 @NiagaraType

@NiagaraEnum(
    range = {
        @Range(value = "allControlPoints", ordinal = 0),
        @Range(value = "allDataPoints", ordinal = 1),
        @Range(value = "taggedPoints", ordinal = 2),
        @Range(value = "onlyFAL", ordinal = 3)
        
    },
    defaultValue = "allDataPoints"
)
public final class BHMIPointExportOptions extends BFrozenEnum {

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // BFrozenEnum static factories
    ////////////////////////////////////////////////////////////////

    public static BHMIPointExportOptions make(int ordinal) {
        // The range is reached through allControlPoints only because it is the first constant, and
        // this has no bearing on the default; for example, make(3) returns onlyFAL.
        return (BHMIPointExportOptions) allControlPoints.getRange().get(ordinal, false);
    }

    public static BHMIPointExportOptions make(String tag) {
        return (BHMIPointExportOptions) allControlPoints.getRange().get(tag);
    }

    /**
     * Private constructor.
     *
     * @param ordinal ordinal value.
     */
    private BHMIPointExportOptions(int ordinal) {
        super(ordinal);
    }

    // Each int equals its annotation ordinal and builds the instance of the same name below.
    public final static int ALL_CONTROL_POINTS = 0;
    public final static int ALL_DATA_POINTS = 1;
    public final static int TAGGED_POINTS = 2;
    public final static int ONLY_FAL = 3;

    public final static BHMIPointExportOptions allControlPoints = new BHMIPointExportOptions(ALL_CONTROL_POINTS);
    public final static BHMIPointExportOptions allDataPoints = new BHMIPointExportOptions(ALL_DATA_POINTS);
    public final static BHMIPointExportOptions taggedPoints = new BHMIPointExportOptions(TAGGED_POINTS);
    public final static BHMIPointExportOptions onlyFAL = new BHMIPointExportOptions(ONLY_FAL);

    // This must name the same constant as defaultValue in the annotation; changing one without the
    // other would leave the two in disagreement.
    public static final BHMIPointExportOptions DEFAULT = allDataPoints;

    /**
    * BHMIPointExportOptions Type
    */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHMIPointExportOptions.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
