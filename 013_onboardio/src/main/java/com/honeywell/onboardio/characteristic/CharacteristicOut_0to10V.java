/*
 * Maps a percentage to a hardware output value and back, with 100 % equal to 20000. convert goes
 * from percent to hardware units and convertFromHW undoes it. The reverse flag flips the scale, so
 * 0 % gives 20000 and 100 % gives 0. Each direction clamps the input before the arithmetic and the
 * result after it.
 */
package com.honeywell.onboardio.characteristic;

public class CharacteristicOut_0to10V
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
			if (i_value > 110) { i_value = 110; }
			
			// The forward scale allows up to 110 %, so the result can reach 22000; for example, 50
			// becomes 10000.
			i_value = i_value * 200;
			if (i_value < 0)
			{
				i_value = 0;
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
			
			// The reverse scale stops at 100 %: 25 becomes -200*25+20000 = 15000, and 100 becomes
			// 0.
			i_value = -200 * i_value + 20000;
			if (i_value < 0)
			{
				i_value = 0;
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
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 22000) { i_value = 22000; }
			
			// This is the inverse of the forward scale: 10000 / 200 = 50, and 22000 gives 110.
			i_value = i_value / 200;
			if (i_value < 0)
			{
				i_value = 0;
				if (flag) { value = i_value; }
			}
			if (i_value > 110)
			{
				i_value = 110;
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
			if (i_value > 20000)
			{
				i_value = 20000;
			}
			
			// This is the inverse of the reverse scale: (15000 - 20000) / -200 = 25.
			i_value = (i_value - 20000) / -200;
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
