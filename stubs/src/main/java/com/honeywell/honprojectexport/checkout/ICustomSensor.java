// Stand-in for the project-export module's custom sensor interface (a module of the maker that no
// folder holds): two sensors with the same details share one characteristic.
package com.honeywell.honprojectexport.checkout;

public interface ICustomSensor {
  boolean compareCustomSensorDetails(ICustomSensor other);
}
