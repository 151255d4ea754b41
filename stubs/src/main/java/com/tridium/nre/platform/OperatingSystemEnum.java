// Stand-in for the host framework's operating systems and the test of which one runs.
package com.tridium.nre.platform;

public enum OperatingSystemEnum {
  qnx, linux, windows, other;

  public static OperatingSystemEnum current() {
    String os = System.getProperty("os.name", "").toLowerCase();
    return os.contains("qnx") ? qnx : os.contains("linux") ? linux : os.contains("windows") ? windows : other;
  }

  public static boolean isOS(OperatingSystemEnum os) { return current() == os; }
}
