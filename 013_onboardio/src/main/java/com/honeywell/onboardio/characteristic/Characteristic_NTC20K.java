/*
 * Converts a raw reading through a 23-segment piecewise-linear table. It uses the same caching and
 * search as Characteristic_NTC10K, but with a divisor of 150 and a result clamped to -50..150. It
 * also declares the static flag that several converters in this package read. convert copies that
 * flag on entry, and when the flag is set and the reading is at or below the first table start, it
 * increments BOnboardIODevice.c.
 */
package com.honeywell.onboardio.characteristic;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;

public class Characteristic_NTC20K
{
	// Piecewise linear segments: start ADC value, slope, offset
	private static NtcPoint[] table = {
			new NtcPoint(704, -668, 3627),
			new NtcPoint(1068, -439, 3301),
			new NtcPoint(1466, -308, 3045),
			new NtcPoint(1989, -217, 2804),
			new NtcPoint(2730, -161, 2600),
			new NtcPoint(3438, -126, 2440),
			new NtcPoint(4264, -99, 2287),
			new NtcPoint(5378, -78, 2137),
			new NtcPoint(6726, -62, 1994),
			new NtcPoint(8422, -50, 1860),
			new NtcPoint(10396, -41, 1736),
			new NtcPoint(12845, -34, 1617),
			new NtcPoint(15912, -29, 1512),
			new NtcPoint(19190, -25, 1411),
			new NtcPoint(24503, -23, 1347),
			new NtcPoint(27561, -22, 1312),
			new NtcPoint(39969, -25, 1473),
			new NtcPoint(44741, -30, 1773),
			new NtcPoint(48871, -38, 2296),
			new NtcPoint(51495, -49, 3053),
			new NtcPoint(53419, -68, 4408),
			new NtcPoint(55272, -105, 7137),
			new NtcPoint(56492, -185, 13165)};
	/**
	 * Readings at or above 57424 use the last segment evaluated at this point, which gives about
	 * -49.98.
	 */
	private static int maxRaw = 57424;
	private static int divisor = 150;
	private static int multiplier = 5;
	private int index = 0;
	/**
	 * Shared across classes and false by default. convert here only reads it, while
	 * Characteristic_NTC10K.convert may toggle it.
	 */
	public static boolean flag;
	public float convert(int i_oldRaw)
	{
		boolean flag2 = flag;
		// For example, 2000 becomes 32000, which lies in segment 15 (27561..39969).
		int raw = i_oldRaw * 16;
		int i = index;
		int length = table.length;
		int size = length - 2;

		if (i > size)
		{
			i = 0;
		}

		// Search only when the value has left the previously used segment
		if ((raw < NtcPoint.getAdc(table[i])) || (raw >= NtcPoint.getAdc(table[i + 1])))
		{
			// At or below 704, raw is pinned to the first start, which evaluates to about 150.0.
			if (raw <= NtcPoint.getAdc(table[0]))
			{
				i = 0;
				raw = NtcPoint.getAdc(table[0]);
				if (!flag2)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -50)
					{
						value = -50;
					}
					if (value > 150)
					{
						value = 150;
					}
					return value;
				}
				BOnboardIODevice.c++;
			}

			if (raw >= maxRaw)
			{
				i = length - 1;
				raw = maxRaw;
				if (!flag2)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -50)
					{
						value = -50;
					}
					if (value > 150)
					{
						value = 150;
					}
					return value;
				}
			}

			// Readings between 56492 and maxRaw extrapolate the last segment using the unclamped
			// raw value.
			if (raw >= NtcPoint.getAdc(table[length - 1]))
			{
				i = length - 1;
				if (!flag2)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -50)
					{
						value = -50;
					}
					if (value > 150)
					{
						value = 150;
					}
					return value;
				}
			}

			// Binary search for the segment containing the raw value
			int first = 0;
			int last = length - 1;

			do
			{
				// Narrows [first, last] until table[i] ≤ raw ≤ table[i+1].
				i = first + (last - first) / 2;
				if (raw < NtcPoint.getAdc(table[i]))
				{
					last = i;
					if (!flag2) { continue; }
				}

				if (raw <= NtcPoint.getAdc(table[i + 1]))
				{
					break;
				}

				first = i;

			} while ((i > 0) && (i < length - 1));
		}

		index = i;
		NtcPoint a1 = table[i];
		float slopeOffset = NtcPoint.getSlope(a1) * raw;
		float slope = slopeOffset / divisor;
		float offset =  NtcPoint.getOffset(a1) * multiplier;
		// For 32000 in segment 15: -22*32000/150 + 1312*5 ≈ -4693.33 + 6560 = 1866.67, and
		// dividing by 100 gives about 18.67.
		float value = slope + offset;
		value = value / 100;
		if (value < -50)
		{
			value = -50;
		}
		if (value > 150)
		{
			value = 150;
		}

		return value;
	}

	/**
	 * Takes the unscaled reading: below 22 is a short circuit, above 3601 is an open circuit, and
	 * null is returned when neither applies.
	 */
	public static BOnboardIOSensorFailEnum checkSensorFail(int i_raw)
	{
		if (i_raw < 22)
		{
			return BOnboardIOSensorFailEnum.shortCircuit;
		}
		if (i_raw > 3601)
		{
			return BOnboardIOSensorFailEnum.openCircuit;
		}
		return null;
	}
}
