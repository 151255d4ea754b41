package com.honeywell.smartedgedevices.sensors;

import com.honeywell.smartedgedevices.smartsensorconfig.BSmartSensorConfig;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * A sensor of a smart sensor device: a numeric point whose config child holds the sensor's
 * offset, unit and alarm limits.
 */
@NiagaraType
@NiagaraProperty(
  name = "config",
  type = "BSmartSensorConfig",
  defaultValue = "new BSmartSensorConfig()"
)
public abstract class BSmartSensorPoint extends BNumericPoint
{
  public static final Property config = newProperty(0, new BSmartSensorConfig(), null);
  public BSmartSensorConfig getConfig() { return (BSmartSensorConfig)get(config); }
  public void setConfig(BSmartSensorConfig v) { set(config, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSmartSensorPoint.class);

  /** The units the sensor reports in; the first is the one it starts with. */
  public List<BUnit> getListOfSupportedUnits()
  {
    return new ArrayList<BUnit>();
  }

  /** Changes the unit of the sensor: the alarm limits are converted to it. */
  public void updateUnit(BUnit unit)
  {
    BUnit old = getConfig().getUnit();
    getConfig().convertAlarmLimitValuesBasedOnNewUnit(old, unit);
    getConfig().setUnit(unit);
    updateConfigFacets();
  }

  /** Gives the config the sensor's unit (the first supported one when it has none) and the point its units facet. */
  public void updateConfigFacets()
  {
    BUnit unit = getConfig().getUnit();
    List<BUnit> units = getListOfSupportedUnits();
    if (unit.isNull() && !units.isEmpty())
    {
      unit = units.get(0);
      getConfig().setUnit(unit);
    }
    setFacets(BFacets.make(getFacets(), BFacets.UNITS, unit));
  }

  @Override
  public BIcon getIcon()
  {
    return BIcon.std("sensor.png");
  }
}
