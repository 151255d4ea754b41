package com.honeywell.smartedgedevices.smartsensorconfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The configuration of a PM10 sensor: its value range and default alarm limits.
 */
@NiagaraType
public class BPM10SmartSensorConfig extends BSmartSensorConfig
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPM10SmartSensorConfig.class);

  public BPM10SmartSensorConfig()
  {
    super.initializeAlarmLimits(5, 54, 154);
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
