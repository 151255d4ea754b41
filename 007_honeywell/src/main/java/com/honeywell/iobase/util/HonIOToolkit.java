/*
 * Gives the module one shared lexicon for looking up text by key, and one logger that records
 * errors at SEVERE with their cause.
 */
package com.honeywell.iobase.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.util.Lexicon;

/**
 * The IO base module's lexicon and log.
 */
public final class HonIOToolkit
{
  private HonIOToolkit() {}

  public static String getText(String key)
  {
    return lex.getText(key);
  }

  public static void error(String message, Throwable t)
  {
    log.log(Level.SEVERE, message, t);
  }

  /**
   * Public, so callers can also read it directly instead of through getText.
   */
  public static final Lexicon lex = Lexicon.make(HonIOToolkit.class);
  private static final Logger log = Logger.getLogger(HonIOToolkit.class.getName());
}
