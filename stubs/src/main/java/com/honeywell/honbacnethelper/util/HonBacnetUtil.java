// Stand-in for the maker's BACnet helper module: the prefix of the HMI's export descriptors.
package com.honeywell.honbacnethelper.util;

public final class HonBacnetUtil {
  private HonBacnetUtil() {}

  public static final String HMI_IN_PREFIX = "hmi";
}
