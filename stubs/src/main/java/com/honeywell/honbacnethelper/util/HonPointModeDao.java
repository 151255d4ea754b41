// Stand-in for the maker's BACnet helper module: a point mode change, the exported object and its
// new mode.
package com.honeywell.honbacnethelper.util;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public class HonPointModeDao {
  private final BBacnetObjectIdentifier objectId;
  private final BHonPointMode pointMode;

  public HonPointModeDao(BBacnetObjectIdentifier objectId, BHonPointMode pointMode) {
    this.objectId = objectId;
    this.pointMode = pointMode;
  }

  public BBacnetObjectIdentifier getObjectIdentifier() { return objectId; }
  public BHonPointMode getPointMode() { return pointMode; }
}
