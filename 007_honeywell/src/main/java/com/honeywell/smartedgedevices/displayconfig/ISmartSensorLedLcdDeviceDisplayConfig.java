/*
 * Extends the LED display contract with LCD and timing settings: out-of-range warning, display
 * cycle, turn-off and dim times, dim brightness levels, alarm indicator choice and LCD backlight
 * brightness.
 */
package com.honeywell.smartedgedevices.displayconfig;

import com.honeywell.smartedgedevices.enums.BAlarmIndicatorEnum;

/**
 * SmartSensorLedLcdDeviceDisplayConfig - Display configuration for lcdled
 * devices.
 */

public interface ISmartSensorLedLcdDeviceDisplayConfig extends ISmartSensorLedDeviceDisplayConfig
{
    boolean getOutOfRangeWarning();
    void setOutOfRangeWarning(boolean blink);
    
    int getDisplayCycle();
    void setDisplayCycle(int val);

    int getTurnOffTime();
    void setTurnOffTime(int val);

    int getDimTime();
    void setDimTime(int val);
    
    //brightness
    int getLedDimBrightness();
    /**
     * Redeclares the parent's setLedBrightness with the same signature; it adds no new contract.
     */
    @Override
    void setLedBrightness(int val);

    BAlarmIndicatorEnum getAlarmIndicatorEnable();
    void setAlarmIndicatorEnable(BAlarmIndicatorEnum enable);
    
    int getLcdBacklightBrightness();
    void setLcdBacklightBrightness(int val);

    int getLcdDimBrightness();
    void setLcdDimBrightness(int val);

}
