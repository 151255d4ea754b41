package com.honeywell.smartedgedevices.sensors;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;

/**
 * A particulate matter sensor; its unit is fixed.
 */
@NiagaraType
public class BPM1Sensor extends BSmartSensorPoint
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPM1Sensor.class);

  public BPM1Sensor()
  {
    updateConfigFacets();
  }

  @Override
  public List<BUnit> getListOfSupportedUnits()
  {
    List<BUnit> listOfUnits = new ArrayList<BUnit>();
    listOfUnits.add(UnitDatabase.getUnit(SUPPORTED_UNIT));
    return listOfUnits;
  }

  @Override
  public void updateUnit(BUnit unit)
  {
  }

  @Override
  public BIcon getIcon()
  {
    return BIcon.make(ICON);
  }

  // supported unit for PM1: an emptied string, as its siblings' units are
  private static final String SUPPORTED_UNIT = "";

  // icon name: an emptied string, as its siblings' icon names are
  private static final String ICON = "";
}
