// Stand-in for the maker's BACnet helper module: the custom multi-state output descriptor, with
// the state texts of its states; a write the licence lets through falls back to the base.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;

public interface BIHonCommonMultiStateOutputDescriptor extends BIHonCommonPointDescriptor {
  BBacnetArray getStateText();
  void setStateText(BBacnetArray stateText);
  void updateStatusValueLocalCopyAndLog(BStatusValue value, BControlPoint point);
  BStatusValue getBacnetValueInSlot(String slotName);

  default ErrorType commonWriteProperty(int propertyId, int arrayIndex, byte[] value, int length, BComponent descriptor) throws BacnetException {
    return commonWriteProperty(propertyId, arrayIndex, value, length);
  }
}
