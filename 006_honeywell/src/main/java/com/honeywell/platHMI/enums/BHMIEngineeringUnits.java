/*
 * Frozen enum of ten engineering units with sparse ordinals taken from their BACnet numbers, plus
 * a mapper from a Niagara BUnit. make looks the unit's name up in UNIT_NAMES, turns the matching
 * tag into an enum value through the range, and falls back to noUnits for null or unlisted units.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The engineering units of a value the panel shows, by their BACnet numbers; a unit with no
 * number here is "no units".
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "percentRelativeHumidity", ordinal = 29), @Range(value = "degreesCelsius", ordinal = 62),
                      @Range(value = "degreesKelvin", ordinal = 63), @Range(value = "degreesFahrenheit", ordinal = 64),
                      @Range(value = "hours", ordinal = 71), @Range(value = "minutes", ordinal = 72),
                      @Range(value = "seconds", ordinal = 73), @Range(value = "noUnits", ordinal = 95),
                      @Range(value = "percent", ordinal = 98), @Range(value = "milliseconds", ordinal = 159)},
             defaultValue = "noUnits")
public final class BHMIEngineeringUnits extends BFrozenEnum
{
  public static final BHMIEngineeringUnits percentRelativeHumidity = new BHMIEngineeringUnits(29);
  public static final BHMIEngineeringUnits degreesCelsius = new BHMIEngineeringUnits(62);
  public static final BHMIEngineeringUnits degreesKelvin = new BHMIEngineeringUnits(63);
  public static final BHMIEngineeringUnits degreesFahrenheit = new BHMIEngineeringUnits(64);
  public static final BHMIEngineeringUnits hours = new BHMIEngineeringUnits(71);
  public static final BHMIEngineeringUnits minutes = new BHMIEngineeringUnits(72);
  public static final BHMIEngineeringUnits seconds = new BHMIEngineeringUnits(73);
  public static final BHMIEngineeringUnits noUnits = new BHMIEngineeringUnits(95);
  public static final BHMIEngineeringUnits percent = new BHMIEngineeringUnits(98);
  public static final BHMIEngineeringUnits milliseconds = new BHMIEngineeringUnits(159);

  public static final BHMIEngineeringUnits DEFAULT = noUnits;

  // Pairs of BUnit name and enum tag. The second entry must be a tag declared in the range, or the
  // range lookup in make fails. All nine tags other than noUnits appear once each, so noUnits
  // comes only from the fallback.
  private static final String[][] UNIT_NAMES = {
    { "celsius", "degreesCelsius" }, { "kelvin", "degreesKelvin" }, { "fahrenheit", "degreesFahrenheit" },
    { "hour", "hours" }, { "minute", "minutes" }, { "second", "seconds" }, { "percent", "percent" },
    { "millisecond", "milliseconds" }, { "percent relative humidity", "percentRelativeHumidity" } };

  /** The engineering units of a unit (by its name). */
  public static BHMIEngineeringUnits make(BUnit unit)
  {
    // Example: a unit named "fahrenheit" matches the third pair, resolves the tag
    // degreesFahrenheit and yields ordinal 64. A name with different case, such as "Celsius", does
    // not match, because equals is case-sensitive, and the result is noUnits.
    if (unit != null)
      for (String[] n : UNIT_NAMES)
        if (n[0].equals(unit.getUnitName())) return (BHMIEngineeringUnits)noUnits.getRange().get(n[1]);
    return noUnits;
  }

  private BHMIEngineeringUnits(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIEngineeringUnits.class);
}
