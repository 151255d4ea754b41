// Stand-in for the host framework's secret characters (e.g. of a password): read once, then
// wiped when closed.
package com.tridium.nre.security;

import java.util.Arrays;

public final class SecretChars implements AutoCloseable {
  private final char[] chars;

  public SecretChars(char[] chars) { this.chars = chars.clone(); }

  public char[] get() { return chars; }

  @Override
  public void close() { Arrays.fill(chars, '\0'); }
}
