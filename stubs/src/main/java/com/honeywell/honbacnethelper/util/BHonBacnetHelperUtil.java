// Stand-in for the maker's BACnet helper module: links a slot of an exported point to a slot of
// its descriptor, as a wire would.
package com.honeywell.honbacnethelper.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Slot;

public final class BHonBacnetHelperUtil {
  private BHonBacnetHelperUtil() {}

  /** Links the source slot to the target slot unless the target already has that link. */
  public static void coversionLinkTo(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot) {
    if (targetSlot == null) throw new IllegalArgumentException("no target slot");
    for (BLink l : target.getLinks(targetSlot))
      if (l.getSourceSlotName().equals(sourceSlot.getName()) && l.getSourceOrd().equals(source.getHandleOrd())) return;
    target.add(null, new BLink(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true));
  }
}
