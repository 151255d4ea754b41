// Stand-in for the maker's BACnet helper module: the custom binary input descriptor; a write the
// licence lets through falls back to the base.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;

public interface BIHonCommonBinaryInputDescriptor extends BIHonCommonPointDescriptor {

  default ErrorType commonWriteProperty(int propertyId, int arrayIndex, byte[] value, int length, BIBacnetExportObject descriptor) throws BacnetException {
    return commonWriteProperty(propertyId, arrayIndex, value, length);
  }
}
