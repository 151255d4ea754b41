// Stand-in for the maker's BACnet helper module: what the custom export descriptors (points and
// schedules) have beside their base: whether the object is in a fast access list of the panel, and
// the precision of its value (a kind without a precision ignores it).
package com.honeywell.honbacnethelper.export;

import javax.baja.bacnet.export.BIBacnetExportObject;

public interface BIHonBacnetCustomDescriptor extends BIBacnetExportObject {
  void setPointInFAL(boolean inFal);

  default void setPointPrecision(int precision) {}
}
