/*
 * Maps a raw reading to a percentage on a line that starts at 818 and reaches 100 at 4088, and
 * reports readings below 613 as a short circuit.
 */
package com.honeywell.onboardio.characteristic;

import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;

public class Characteristic_2to10V
{
	public static float convert(int i_raw)
	{
		float value;
		
		if (i_raw > 4088)
		{
			i_raw = 4088;
		}
		
		// For example, 818 gives about 0, 2453 about 50 and 4088 about 100; raw values under 818
		// go negative and are clamped to 0.
		value = (float) (0.030581039 * i_raw - 25.01529052);
		if (value < 0)
		{
			value = 0;
			if (Characteristic_NTC20K.flag) { return value; }
		}
		if (value > 100)
		{
			value = 100;
		}
		return value;
	}
	
	/**
	 * Returns null when the reading passes this check.
	 */
	public static BOnboardIOSensorFailEnum checkSensorFail(int i_raw)
	{
		if (i_raw < 613)
		{
			return BOnboardIOSensorFailEnum.shortCircuit;
		}
		
		return null;
	}
}
