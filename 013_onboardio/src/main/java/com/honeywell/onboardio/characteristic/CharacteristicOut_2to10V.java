/*
 * Maps a percentage to hardware output units on a scale offset by 4000, and back. convert turns 0
 * % into 4000 and 100 % into 20000, and the forward direction goes up to 22000 at 112.5 %.
 * convertFromHW is its inverse. The reverse flag flips the scale, so 0 % gives 20000 and 100 %
 * gives 4000. Each direction clamps before and after the arithmetic.
 */
package com.honeywell.onboardio.characteristic;

public class CharacteristicOut_2to10V
{
	public static float convert(float i_value, boolean reverse)
	{
		boolean flag = Characteristic_NTC20K.flag;
		float value = 0;
		
		if (reverse == false)		
		{
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 112.5) { i_value = (float)112.5; }
			
			// For example, 50 becomes 50*160+4000 = 12000, and 112.5 becomes 22000.
			i_value = i_value * 160 + 4000;
			if (i_value < 4000)
			{
				i_value = 4000;
				if (flag) { value = i_value; }
			}
			if (i_value > 22000)
			{
				i_value = 22000;
				if (flag) { value = i_value; }
			}
			value = i_value;
		}
		else
		{
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 100)
			{
				i_value = 100;
			}
			
			// In reverse, 25 becomes -160*25+20000 = 16000, and 100 becomes 4000.
			i_value = -160 * i_value + 20000;
			if (i_value < 4000)
			{
				i_value = 4000;
				if (flag) { value = i_value; }
			}
			if (i_value > 20000)
			{
				i_value = 20000;
			}
			value = i_value;
		}
		
		return value;
	}

	public static float convertFromHW(float i_value, boolean reverse)
	{
		boolean flag = Characteristic_NTC20K.flag;
		float value = 0;
		
		if (reverse == false)		
		{
			if (i_value < 4000)
			{
				i_value = 4000;
				if (flag) { value = i_value; }
			}
			if (i_value > 22000) { i_value = 22000; }
			
			// Inputs below 4000 were already raised to 4000, so 4000 maps to 0 and 12000 maps to
			// 50.
			i_value = (i_value - 4000) / 160;
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 112.5)
			{
				i_value = (float)112.5;
				if (flag) { value = i_value; }
			}
			value = i_value;
		}
		else
		{
			if (i_value < 4000)
			{
				i_value = 4000;
				if (flag) { value = i_value; }
			}
			if (i_value > 20000)
			{
				i_value = 20000;
			}
			
			// This is the inverse of the reverse scale: (16000 - 20000) / -160 = 25.
			i_value = (i_value - 20000) / -160;
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 100)
			{
				i_value = 100;
			}
			value = i_value;
		}
		
		return value;
	}

}
