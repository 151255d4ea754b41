// Stand-in for the maker's BACnet helper module: finds the station's HMI helper service and
// gives the most fast access lists the panel takes.
package com.honeywell.honbacnethelper.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public final class BHonHMIHelperUtil {
  private BHonHMIHelperUtil() {}

  /** The most fast access lists of the panel. */
  public static final int MAX_FAL_SUPPORTED = 10;

  /** The HMI helper service of the station, or null. */
  public static BIHonHMIHelperInterface getHonHMIHelperInterface() {
    return Sys.getStation() == null ? null : find((BComponent)Sys.getStation().get("Services"));
  }

  private static BIHonHMIHelperInterface find(BComponent c) {
    if (c == null) return null;
    for (BComponent child : c.getChildComponents()) {
      if (child instanceof BIHonHMIHelperInterface) return (BIHonHMIHelperInterface)child;
      BIHonHMIHelperInterface f = find(child);
      if (f != null) return f;
    }
    return null;
  }

  public static int getMAXFALSupported() { return MAX_FAL_SUPPORTED; }
}
