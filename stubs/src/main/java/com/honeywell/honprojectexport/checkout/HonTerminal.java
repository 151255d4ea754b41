// Stand-in for the project-export module's terminal of an exported IO point: its custom sensor
// id and configuration properties.
package com.honeywell.honprojectexport.checkout;

import java.util.Map;

import javax.baja.sys.BValue;

public class HonTerminal {
  private String customSensorId;
  private Map<String, BValue> configPropertiesMap;

  public String getCustomSensorId() { return customSensorId; }
  public void setCustomSensorId(String id) { customSensorId = id; }
  public Map<String, BValue> getConfigPropertiesMap() { return configPropertiesMap; }
  public void setConfigPropertiesMap(Map<String, BValue> map) { configPropertiesMap = map; }
}
