// Stand-in for the maker's BACnet helper module: what the custom schedule descriptors share. Not
// licensed, the panel's reads and writes of the schedule are refused (read access denied 2/27,
// write access denied 2/40). Licensed, the common part answers the proprietary property point in
// FAL (713, read only: write access denied) and leaves the others to the base (super*), whose
// reads give the schedule's present value and status flags.
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;

public interface BIHonCommonScheduleDescriptor extends com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor {
  boolean checkLicense();
  boolean getPointInFAL();
  ErrorType superWriteProperty(int propertyId, int arrayIndex, byte[] value, int length) throws BacnetException;
  BIHonCommonScheduleDescriptor makeScheduleDescriptor();
  BObject getNetwork();
  BBacnetObjectIdentifier getDeviceId(BObject network);
  BObject getExportTable(BObject network);
  BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ord, BObject exportTable);

  default PropertyValue commonReadProperty(int propertyId, int arrayIndex) {
    return commonReadProperty(propertyId, arrayIndex, new AsnOutputStream());
  }

  /** Refused when not licensed; point in FAL encoded with the stream; else null: the base answers. */
  default PropertyValue commonReadProperty(int propertyId, int arrayIndex, AsnOutputStream out) {
    if (!checkLicense()) return new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 27));
    if (propertyId != 713) return null;
    synchronized (out) {
      out.reset();
      out.writeBoolean(getPointInFAL());
      return new NReadPropertyResult(propertyId, arrayIndex, out.toByteArray());
    }
  }

  /** Refused when not licensed and for point in FAL; else the base writes. */
  default ErrorType commonWriteProperty(int propertyId, int arrayIndex, byte[] value, int length) throws BacnetException {
    if (!checkLicense() || propertyId == 713) return new NErrorType(2, 40);
    return superWriteProperty(propertyId, arrayIndex, value, length);
  }
}
