/*
 * Defines a fixed set of six display-selection values as a frozen Baja enum, with ordinals 1
 * through 6. The values are automatic cycling, one manual choice per reading, and a manual choice
 * with no static page. Callers get instances through the shared constants or through the two make
 * lookups, which resolve against the range built from the annotation below.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each tag/ordinal pair here must match the int constant of the same name below. No ordinal 0 is
 * declared, so numbering starts at 1.
 */
@NiagaraType
@NiagaraEnum(
        range =
                {
                        @Range(value = "autoCycling", ordinal = 1),
                        @Range(value = "manualAirQualityScore", ordinal = 2),
                        @Range(value = "manualTemperature", ordinal = 3),
                        @Range(value = "manualHumidity", ordinal = 4),
                        @Range(value = "manualCO2", ordinal = 5),
                        @Range(value = "manualNoStaticPage", ordinal = 6),
                })
public final class BParameterSwitchEnum3D extends BFrozenEnum
{
    public static final int AUTO_CYCLING = 1;
    public static final int MANUAL_AIR_QUALITY_SCORE = 2;
    public static final int MANUAL_TEMPERATURE = 3;
    public static final int MANUAL_HUMIDITY = 4;
    public static final int MANUAL_CO2 = 5;
    public static final int MANUAL_NO_STATIC_PAGE = 6;

    public static final BParameterSwitchEnum3D autoCycling = new BParameterSwitchEnum3D(AUTO_CYCLING);
    public static final BParameterSwitchEnum3D manualAirQualityScore = new BParameterSwitchEnum3D(MANUAL_AIR_QUALITY_SCORE);
    public static final BParameterSwitchEnum3D manualTemperature = new BParameterSwitchEnum3D(MANUAL_TEMPERATURE);
    public static final BParameterSwitchEnum3D manualHumidity = new BParameterSwitchEnum3D(MANUAL_HUMIDITY);
    public static final BParameterSwitchEnum3D manualCO2 = new BParameterSwitchEnum3D(MANUAL_CO2);
    public static final BParameterSwitchEnum3D manualNoStaticPage = new BParameterSwitchEnum3D(MANUAL_NO_STATIC_PAGE);

    // Fallback value for this type, the same instance as autoCycling.
    public static final BParameterSwitchEnum3D DEFAULT = autoCycling;

    public static BParameterSwitchEnum3D make(String value) {
        // Any instance returns the one range of the type, so autoCycling serves only as the handle
        // for the lookup. For example, "manualCO2" yields manualCO2.
        return (BParameterSwitchEnum3D)autoCycling.getRange().get(value);
    }

    public static BParameterSwitchEnum3D make(int value) {
        // Looks up by ordinal; for example, 3 gives manualTemperature.
        return (BParameterSwitchEnum3D)autoCycling.getRange().get(value, false);
    }

    // Private, so the six constants above are the only instances.
    private BParameterSwitchEnum3D(int ordinal) { super(ordinal); }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // Registers the class with the type system, and getType returns it for every instance.
    public static final Type TYPE = Sys.loadType(BParameterSwitchEnum3D.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
