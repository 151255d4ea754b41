package com.honeywell.smartedgedevices.sensors;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/**
 * The smart sensor device that holds the sensors and their configurations: it sends one
 * configuration parameter to the physical device.
 */
public interface ISmartSensorDevice
{
  /**
   * Writes a configuration value to the device.
   *
   * @param source the configuration component that holds the property, or null
   * @param prop the property that changed
   * @param propId the device's id of the parameter
   * @param type the type of the sensor or device the parameter belongs to
   * @param value the value to write
   */
  void writePointConfig(BComponent source, Property prop, int propId, Type type, BValue value);
}
