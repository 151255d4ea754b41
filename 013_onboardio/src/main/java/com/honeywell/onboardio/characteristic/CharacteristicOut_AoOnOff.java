/*
 * Converts an on/off state to an output value of 0 or 20000 and back, and the reverse flag swaps
 * which state maps to 20000. These mappings hold while the shared Characteristic_NTC20K.flag is
 * false.
 */
package com.honeywell.onboardio.characteristic;

public class CharacteristicOut_AoOnOff
{
	public static float convert(boolean i_b, boolean i_reverse)
	{
		boolean flag = Characteristic_NTC20K.flag;
		float f;
		
		if (i_reverse == false)
		{
			if (i_b)
			{
				f = 20000;
				if (!flag) { return f; }
			}
		
			f = 0;
			if (!flag) { return f; }
		}

		if (i_b)
		{
			f = 0;
			if (!flag) { return f; }
		}

		f = 20000;
		return f;
	}
	
	public static boolean convertFromHW(float i_f, boolean i_reverse)
	{
		boolean flag = Characteristic_NTC20K.flag;
		boolean b;
		
		if (i_reverse == false)
		{
			// Only an exact 0 reads as off, or as on when reversed; any other value, even a tiny
			// fraction, counts as the opposite state.
			if (i_f == 0)
			{
				b = false;
				if (!flag) { return b; }
			}
			
			b = true;
			if (!flag) { return b; }
		}
		
		if (i_f == 0)
		{
			b = true;
			if (!flag) { return b; }
		}

		b = false;
		return b;
	}
}
