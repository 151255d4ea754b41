/*
 * Declares the getters and setters that a display configuration for LED sensors must provide:
 * colour mode, an int brightness, and ring enable.
 */
package com.honeywell.smartedgedevices.displayconfig;

import com.honeywell.smartedgedevices.enums.BLedColorEnum;

/**
 * SmartSensorLedDeviceDisplayConfig - Display configuration for led
 * devices.
 */

public interface ISmartSensorLedDeviceDisplayConfig
{
    BLedColorEnum getLedColorMode();
    void setLedColorMode(BLedColorEnum colorEnum);
    
    int getLedBrightness();
    void setLedBrightness(int val);

    boolean getRingEnable();
    void setRingEnable(boolean enable);
}
