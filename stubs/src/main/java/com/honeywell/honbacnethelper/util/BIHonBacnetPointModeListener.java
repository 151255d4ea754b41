// Stand-in for the maker's BACnet helper module: told of each change of an exported point's mode.
package com.honeywell.honbacnethelper.util;

import javax.baja.sys.BInterface;

public interface BIHonBacnetPointModeListener extends BInterface {
  void pointModeChanged(HonPointModeDao change);
}
