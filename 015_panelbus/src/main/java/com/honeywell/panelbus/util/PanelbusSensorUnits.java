package com.honeywell.panelbus.util;

import javax.baja.sys.BFacets;
import javax.baja.units.BUnit;

/**
 * The units the modules measure their analog input types in.
 */
public final class PanelbusSensorUnits
{
  private PanelbusSensorUnits()
  {
  }

  /** The unit a module reports the input type's values in. */
  public static BUnit getDeviceUnit(int inputType)
  {
    switch (inputType)
    {
      case 1: case 2: case 13: case 35: case 36: case 37: case 38:
        return BUnit.getUnit("volt");
      case 3: case 5: case 6: case 7: case 8: case 9: case 14: case 15: case 16: case 39: case 40: case 42:
      case 44: case 45: case 49: case 72: case 73: case 74: case 75: case 76: case 77: case 78: case 79: case 85:
        return BUnit.getUnit("celsius");
      default:
        return BUnit.NULL;
    }
  }

  /** The facets of a point of the input type: its device unit with one decimal. */
  public static BFacets getDefaultSensorFacets(int inputType)
  {
    return BFacets.makeNumeric(getDeviceUnit(inputType), 1);
  }

  /** The module's unit that a display unit converts to, or the display unit itself. */
  public static BUnit convertToDeviceUnit(BUnit displayUnit)
  {
    for (String name : new String[] {"volt", "celsius"})
    {
      BUnit deviceUnit = BUnit.getUnit(name);
      if (displayUnit.isConvertible(deviceUnit))
        return deviceUnit;
    }
    return displayUnit;
  }
}
