package com.honeywell.honplantcontroller.hmi.utils;

import javax.baja.util.Lexicon;

public final class HonPlantControllerHMILexicon {
	private static final Lexicon lexicon;
	// The lexicon name is stored XOR-obfuscated and decoded once at class load.
	static {
		char[] data = "".toCharArray();
		for (int i = 0; i < data.length; i++)
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 72;
				break;
			case 1:
				key = 120;
				break;
			case 2:
				key = 85;
				break;
			case 3:
				key = 12;
				break;
			default:
				key = 30;
				break;
			}
			data[i] = (char) (data[i] ^ key);
		}
		lexicon = Lexicon.make((new String(data)).intern());
	}
	private HonPlantControllerHMILexicon() {}
	
	/**
	 * Return the shared lexicon object.
	 * @return the lexicon.
	 */
	public static Lexicon getLexicon()
	{
		return lexicon;
	}

	
}
