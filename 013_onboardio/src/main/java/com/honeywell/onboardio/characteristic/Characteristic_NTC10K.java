/*
 * Converts a raw reading through a piecewise-linear table of segments and clamps the result to
 * -30..100. convert scales the input by 16 and reuses the segment cached in index while the value
 * stays inside it. Otherwise it clamps to the table ends or binary-searches for the right segment.
 * The chosen segment gives (slope*raw/50 + offset*5)/100. convert also reads the static flag
 * declared in Characteristic_NTC20K, which several classes in this package consult, and may toggle
 * it depending on BOnboardIODevice.c.
 */
package com.honeywell.onboardio.characteristic;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;

public class Characteristic_NTC10K
{	
	// Piecewise linear segments: start ADC value, slope, offset
	private static NtcPoint[] table = {
		new NtcPoint(1732, -93, 2651),
		new NtcPoint(2290, -80, 2548),
		new NtcPoint(2625, -69, 2448),
		new NtcPoint(3034, -59, 2345),
		new NtcPoint(3551, -50, 2233),
		new NtcPoint(3990, -43, 2133),
		new NtcPoint(4451, -38, 2053),
		new NtcPoint(4903, -34, 1982),
		new NtcPoint(5321, -30, 1903),
		new NtcPoint(5900, -28, 1863),
		new NtcPoint(6592, -25, 1791),
		new NtcPoint(6985, -23, 1739),
		new NtcPoint(7796, -21, 1685),
		new NtcPoint(8650, -18, 1588),
		new NtcPoint(9698, -17, 1554),
		new NtcPoint(10075, -16, 1517),
		new NtcPoint(10950, -15, 1477),
		new NtcPoint(11575, -14, 1436),
		new NtcPoint(12843, -13, 1391),
		new NtcPoint(13967, -12, 1341),
		new NtcPoint(15291, -10, 1221),
		new NtcPoint(17565, -9, 1152),
		new NtcPoint(20177, -8, 1072),
		new NtcPoint(22788, -8, 1073),
		new NtcPoint(25399, -7, 973),
		new NtcPoint(26928, -7, 971),
		new NtcPoint(38157, -7, 969),
		new NtcPoint(39757, -7, 967),
		new NtcPoint(40757, -7, 965),
		new NtcPoint(41300, -8, 1129),
		new NtcPoint(44931, -8, 1121),
		new NtcPoint(47544, -9, 1302),
		new NtcPoint(49019, -10, 1491),
		new NtcPoint(50218, -11, 1682)};
	/**
	 * This is the highest scaled raw value; readings at or above it are evaluated at this point on
	 * the last segment, which gives about -29.76.
	 */
	private static int maxRaw = 51754;
	private static int divisor = 50;
	private static int multiplier = 5;
	/**
	 * Holds the segment used by the previous call; it belongs to each instance, so separate
	 * instances keep separate caches.
	 */
	private int index = 0;
	
	public float convert(int i_oldRaw)
	{
		boolean flag = Characteristic_NTC20K.flag;
		// Table starts use a scale 16 times the input, so 200 becomes 3200.
		int raw = i_oldRaw * 16;
		int i = index;
		int length = table.length;
		// This is the largest index that still has a following entry, which the cache test needs
		// because it reads table[i + 1].
		int size = length - 2;
		
		if (i > size)
		{
			i = 0;
		}
		
		// Search only when the value has left the previously used segment
		if ((raw < NtcPoint.getAdc(table[i])) || (raw >= NtcPoint.getAdc(table[i + 1])))
		{
			// At or below the first start (an input of 108 or less), raw is pinned to 1732; that
			// evaluates to about 100.33 and is clamped to 100.
			if (raw <= NtcPoint.getAdc(table[0]))
			{
				i = 0;
				raw = NtcPoint.getAdc(table[0]);
				// While the flag is false, the pinned reading is evaluated and returned here;
				// otherwise it falls through to the checks below with raw already pinned.
				if (!flag)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -30)
					{
						value = -30;
					}
					if (value > 100)
					{
						value = 100;
					}
					if (BOnboardIODevice.c != 0) Characteristic_NTC20K.flag = !flag;
					return value;
				}
			}
			
			if (raw >= maxRaw)
			{
				i = length - 1;
				raw = maxRaw;
				if (!flag)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -30)
					{
						value = -30;
					}
					if (value > 100)
					{
						value = 100;
					}
					if (BOnboardIODevice.c != 0) Characteristic_NTC20K.flag = !flag;
					return value;
				}
			}
			
			// Between the last start (50218) and maxRaw, the last segment is extrapolated using
			// the actual raw value.
			if (raw >= NtcPoint.getAdc(table[length - 1]))
			{
				i = length - 1;
				if (!flag)
				{
					index = i;
					NtcPoint a1 = table[i];
					float slopeOffset = NtcPoint.getSlope(a1) * raw;
					float slope = slopeOffset / divisor;
					float offset =  NtcPoint.getOffset(a1) * multiplier;
					float value = slope + offset;
					value = value / 100;
					if (value < -30)
					{
						value = -30;
					}
					if (value > 100)
					{
						value = 100;
					}
					if (BOnboardIODevice.c != 0) Characteristic_NTC20K.flag = !flag;
					return value;
				}
			}
			
			// Binary search for the segment containing the raw value
			int first = 0;
			int last = length - 1;
			
			do
			{
				// Narrows [first, last] until table[i] ≤ raw ≤ table[i+1]. For example, 3200
				// searched from index 0 visits 16, 8, 4 and 2, then stops at 3 (3034..3551).
				i = first + (last - first) / 2;
				if (raw < NtcPoint.getAdc(table[i]))
				{
					last = i;
					if (!flag) { continue; }
				}
				
				if (raw <= NtcPoint.getAdc(table[i + 1]))
				{
					break;
				}
				
				first = i;

			} while ((i > 0) && (i < length - 1));
		}
		
		// Caching i lets the next nearby reading skip the search.
		index = i;
		NtcPoint a1 = table[i];
		float slopeOffset = NtcPoint.getSlope(a1) * raw;
		float slope = slopeOffset / divisor;
		float offset =  NtcPoint.getOffset(a1) * multiplier;
		// For raw 3200 in segment 3: -59*3200/50 + 2345*5 = -3776 + 11725 = 7949, and dividing by
		// 100 gives 79.49.
		float value = slope + offset;
		value = value / 100;
		if (value < -30)
		{
			value = -30;
		}
		if (value > 100)
		{
			value = 100;
		}

		if (BOnboardIODevice.c != 0) Characteristic_NTC20K.flag = !flag;
		return value;
	}
	
	/**
	 * Takes the unscaled reading: below 10 is a short circuit, above 3601 is an open circuit, and
	 * anything else returns null.
	 */
	public static BOnboardIOSensorFailEnum checkSensorFail(int i_raw)
	{
		if (i_raw < 10)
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
