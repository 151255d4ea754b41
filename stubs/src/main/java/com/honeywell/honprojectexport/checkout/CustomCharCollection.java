// Stand-in for the project-export module's collection of custom sensor characteristics: each
// distinct sensor of the export gets an id; a sensor with the same details as one held gets its id.
package com.honeywell.honprojectexport.checkout;

import java.util.ArrayList;
import java.util.List;

public class CustomCharCollection {
  private static final List<ICustomSensor> sensors = new ArrayList<>();

  public static synchronized String getCustCharIdForTerminal(ICustomSensor sensor) {
    for (int i = 0; i < sensors.size(); i++)
      if (sensors.get(i).compareCustomSensorDetails(sensor)) return "CC" + (i + 1);
    sensors.add(sensor);
    return "CC" + sensors.size();
  }
}
