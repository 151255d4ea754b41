package com.honeywell.smartedgedevices.smartsensorconfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The configuration of a humidity sensor: its value range and default alarm limits.
 */
@NiagaraType
public class BHumSmartSensorConfig extends BSmartSensorConfig
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHumSmartSensorConfig.class);

  public BHumSmartSensorConfig()
  {
    super.initializeAlarmLimits(2, 30, 70);
  }

  @Override
  public int getSensorValueMin()
  {
    return 0;
  }

  @Override
  public int getSensorValueMax()
  {
    return 100;
  }
}
