// Stand-in for the maker's BACnet helper module: the custom multi-state input descriptor, with the
// state texts of its states; a write the licence lets through falls back to the base.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetArray;

public interface BIHonCommonMultiStateInputDescriptor extends BIHonCommonPointDescriptor {
  BBacnetArray getStateText();
  void setStateText(BBacnetArray stateText);
}
