package com.honeywell.panelbus.iocreation;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUniversalInput is the component type for a universal input point.
 */
@NiagaraType
public class BUniversalInput extends BComponent
{

	public static final Type TYPE = Sys.loadType(BUniversalInput.class);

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

	/**
	 * Constructor
	 */
	public BUniversalInput()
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
					key = 60;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 94;
					break;
				default:
					key = 106;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
