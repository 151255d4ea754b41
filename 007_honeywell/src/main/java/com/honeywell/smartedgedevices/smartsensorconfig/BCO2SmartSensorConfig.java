package com.honeywell.smartedgedevices.smartsensorconfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The configuration of a CO2 sensor: its value range and default alarm limits.
 */
@NiagaraType
public class BCO2SmartSensorConfig extends BSmartSensorConfig
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCO2SmartSensorConfig.class);

  public BCO2SmartSensorConfig()
  {
    super.initializeAlarmLimits(50, 800, 1200);
  }

  @Override
  public int getSensorValueMin()
  {
    return 0;
  }

  @Override
  public int getSensorValueMax()
  {
    return 5000;
  }
}
