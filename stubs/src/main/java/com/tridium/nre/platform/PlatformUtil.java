// Stand-in for the host framework's platform facts: this is no controller platform of the host.
package com.tridium.nre.platform;

public final class PlatformUtil {
  private PlatformUtil() {}

  public static boolean isTridiumPlatform() { return false; }
}
