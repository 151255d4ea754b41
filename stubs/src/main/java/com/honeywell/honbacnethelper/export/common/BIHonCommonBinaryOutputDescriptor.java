// Stand-in for the maker's BACnet helper module: the custom binary output descriptor. Its writes
// have no fallback of their own: licensed, the base writes (in the HMI user's context it takes
// from the HMI device); not licensed, write access denied.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;

public interface BIHonCommonBinaryOutputDescriptor extends BIHonCommonPointDescriptor {
  ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] value, int length) throws BacnetException;
  String getDescriptorInPrefix();
  void updateStatusValueLocalCopyAndLog(BStatusValue value, BControlPoint point);
  BStatusValue getBacnetValueInSlot(String slotName);

  default ErrorType commonWriteProperty(int propertyId, int arrayIndex, byte[] value, int length, Context context) throws BacnetException {
    ErrorType e = commonWriteProperty(propertyId, arrayIndex, value, length);
    return e != null ? e : superWriteProperty(propertyId, arrayIndex, value, length);
  }
}
