/*
 * Turns a raw reading into a digital state using two thresholds: below 1635 is true and above 2453
 * is false, and i_rev swaps the two results.
 */
package com.honeywell.onboardio.characteristic;

public class Characteristic_SlowDi
{
	private static int lowLimit = 1635;
	private static int highLimit = 2453;

	public static Boolean convert(int i_raw, boolean i_rev)
	{
		if (i_raw < lowLimit)
		{
			if (i_rev)
			{
				return new Boolean(false);
			}
			else
			{
				return new Boolean(true);
			}
		}

		if (i_raw > highLimit)
		{
			if (i_rev)
			{
				return new Boolean(true);
			}
			else
			{
				return new Boolean(false);
			}
		}
		// Readings from 1635 to 2453 inclusive return null, so callers must handle a missing
		// state.
		return null;
	}
}
