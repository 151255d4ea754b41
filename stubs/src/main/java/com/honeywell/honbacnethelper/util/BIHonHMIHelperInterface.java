// Stand-in for the maker's BACnet helper module: the station's HMI helper service (the component
// that keeps the fast access lists of the station in step with the panel's).
package com.honeywell.honbacnethelper.util;

import javax.baja.sys.BInterface;
import javax.baja.sys.BObject;
import javax.baja.sys.Subscriber;

public interface BIHonHMIHelperInterface extends BInterface {
  /** True while the station's fast access lists are in step with the panel's. */
  boolean isFALInSync();
  /** The subscriber that follows the fast access lists, or null. */
  Subscriber getFALSubscriber();
  /** Marks no point of the station's fast access list as in a list. */
  void resetPointsInFAL(BObject fastAccessList);
  /** The listener of the exported points' mode changes, or null. */
  BIHonBacnetPointModeListener getPointModeListener();
}
