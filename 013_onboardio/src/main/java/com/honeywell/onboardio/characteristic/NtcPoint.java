/*
 * Holds one table segment: the scaled raw value where the segment starts, plus the slope and
 * offset used to evaluate it.
 */
package com.honeywell.onboardio.characteristic;

class NtcPoint
{
	private int adc;
	private int slope;
	private int offset;

	public NtcPoint(int adc, int slope, int intercept)
	{
		this.adc = adc;
		this.slope = slope;
		// The intercept argument is stored as offset.
		offset = intercept;
	}

	static int getAdc(NtcPoint a)
	{
		return a.adc;
	}

	static int getSlope(NtcPoint a)
	{
		return a.slope;
	}

	static int getOffset(NtcPoint a)
	{
		return a.offset;
	}
}
