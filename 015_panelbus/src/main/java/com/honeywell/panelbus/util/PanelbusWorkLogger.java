/*
 * Thin wrapper over one java.util.logging Logger, named by decode when the class loads; fine()
 * checks that FINE is loggable before logging, info() logs straight away, and
 * getPanelbusWorkLogger exposes that same Logger to callers.
 */
package com.honeywell.panelbus.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class PanelbusWorkLogger
{
  private PanelbusWorkLogger()
  {
  }

  public static Logger getPanelbusWorkLogger()
  {
    return logger;
  }

  public static void fine(String line)
  {
    if (getPanelbusWorkLogger().isLoggable(Level.FINE))
    {
      getPanelbusWorkLogger().fine(line);
    }
  }

  public static void info(String line)
  {
    getPanelbusWorkLogger().info(line);
  }

  private static final Logger logger = Logger.getLogger(decode(""));

  // The logger name is stored XOR-masked with a repeating five-value key.
  private static String decode(String encoded)
  {
    int[] key = { 79, 114, 35, 100, 101 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char)(chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }

}
