package com.honeywell.panelbus.iocreation;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUniversalInputOutput is the component type for a universal input/output point.
 */
@NiagaraType
public class BUniversalInputOutput
	extends BComponent
{

	public static final Type TYPE = Sys.loadType(BUniversalInputOutput.class);

	/**
	 * Return the concrete runtime type.
	 */
	public Type getType()
	{
		return TYPE;
	}

	private final static BIcon icon = BIcon.std(decode(""));

	/**
	 * Return the icon.
	 */
	public BIcon getIcon()
	{
		return icon;
	}

	public static int counter = 0;

	/**
	 * Constructor
	 */
	public BUniversalInputOutput()
	{
	}

	// Decodes an encoded string literal by XOR-ing each char with a repeating five-value key
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 57;
					break;
				case 1:
					key = 18;
					break;
				case 2:
					key = 60;
					break;
				case 3:
					key = 31;
					break;
				default:
					key = 37;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
