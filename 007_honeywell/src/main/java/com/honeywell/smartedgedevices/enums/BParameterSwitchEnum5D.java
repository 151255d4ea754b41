/*
 * Defines eight display-selection values as a frozen Baja enum, with ordinals 1 through 8. The
 * values are automatic cycling, one manual choice per reading (including PM2.5 and TVOC), and a
 * manual choice with no static page. Instances come from the constants or from the make lookups
 * against the annotation's range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * manualPM25 and manualTVOC take ordinals 6 and 7, which pushes manualNoStaticPage to 8, while
 * BParameterSwitchEnum3D gives it 6. An ordinal from one type therefore names a different value in
 * the other.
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
                        @Range(value = "manualPM25", ordinal = 6),
                        @Range(value = "manualTVOC", ordinal = 7),
                        @Range(value = "manualNoStaticPage", ordinal = 8),
                })
public final class BParameterSwitchEnum5D extends BFrozenEnum
{
    public static final int AUTO_CYCLING = 1;
    public static final int MANUAL_AIR_QUALITY_SCORE = 2;
    public static final int MANUAL_TEMPERATURE = 3;
    public static final int MANUAL_HUMIDITY = 4;
    public static final int MANUAL_CO2 = 5;
    public static final int MANUAL_PM25 = 6;
    public static final int MANUAL_TVOC = 7;
    // Must stay equal to the ordinal in the annotation; otherwise this constant and make(8) would
    // disagree.
    public static final int MANUAL_NO_STATIC_PAGE = 8;

    public static final BParameterSwitchEnum5D autoCycling = new BParameterSwitchEnum5D(AUTO_CYCLING);
    public static final BParameterSwitchEnum5D manualAirQualityScore = new BParameterSwitchEnum5D(MANUAL_AIR_QUALITY_SCORE);
    public static final BParameterSwitchEnum5D manualTemperature = new BParameterSwitchEnum5D(MANUAL_TEMPERATURE);
    public static final BParameterSwitchEnum5D manualHumidity = new BParameterSwitchEnum5D(MANUAL_HUMIDITY);
    public static final BParameterSwitchEnum5D manualCO2 = new BParameterSwitchEnum5D(MANUAL_CO2);
    public static final BParameterSwitchEnum5D manualPM25 = new BParameterSwitchEnum5D(MANUAL_PM25);
    public static final BParameterSwitchEnum5D manualTVOC = new BParameterSwitchEnum5D(MANUAL_TVOC);
    public static final BParameterSwitchEnum5D manualNoStaticPage = new BParameterSwitchEnum5D(MANUAL_NO_STATIC_PAGE);

    // Fallback value, the same instance as autoCycling.
    public static final BParameterSwitchEnum5D DEFAULT = autoCycling;

    public static BParameterSwitchEnum5D make(String value) {
        // Resolves a tag through the range shared by all instances; for example, "manualTVOC"
        // gives manualTVOC.
        return (BParameterSwitchEnum5D)autoCycling.getRange().get(value);
    }

    public static BParameterSwitchEnum5D make(int value) {
        // Resolves an ordinal; for example, 6 gives manualPM25 here but manualNoStaticPage in
        // BParameterSwitchEnum3D.
        return (BParameterSwitchEnum5D)autoCycling.getRange().get(value, false);
    }

    // Private, so the eight constants above are the only instances.
    private BParameterSwitchEnum5D(int ordinal) { super(ordinal); }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Type

    @Override
    public Type getType() { return TYPE; }
    // Registers the class with the type system, and getType returns it for every instance.
    public static final Type TYPE = Sys.loadType(BParameterSwitchEnum5D.class);

    //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
