// Stand-in for the maker's BACnet helper module: the custom multi-state value descriptor, with the
// state texts of its states.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.datatypes.BBacnetArray;

public interface BIHonCommonMultiStateValueDescriptor extends BIHonCommonPointDescriptor {
  BBacnetArray getStateText();
  void setStateText(BBacnetArray stateText);
}
