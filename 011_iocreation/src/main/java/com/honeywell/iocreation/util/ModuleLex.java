package com.honeywell.iocreation.util;

import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

/**
 * An instance of the Lexicon with lex file for each module.
 * 
 */
public class ModuleLex {
	private static Lexicon lexicon = Lexicon.make(ModuleLex.class);

	public static String getModuleName() {
		return Sys.getModuleForClass(ModuleLex.class).getModuleName();
	}

	public static String get(String key, String defaultText) {
		return lexicon.get(key, defaultText);
	}
}
