/*
 * Scales a raw reading linearly to 0–100 %, capping the raw value at 4088.
 */
package com.honeywell.onboardio.characteristic;

public class Characteristic_0to10V
{
	private static int maxRaw = 4088;
	
	public static float convert(int i_raw)
	{
		float value;
		
		if (i_raw > maxRaw)
		{
			i_raw = maxRaw;
		}
		
		// 4088 * 0.02446184 is about 100, and 2044 gives about 50. Raw values have no lower cap,
		// so negative readings are caught by the clamp below.
		value = (float) (0.02446184 * i_raw);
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
}
