// Stand-in for the host framework's ConfirmedPrivateTransfer error: error class and code (in
// context tag 0), vendor id (context 1) and service number (context 2).
package com.tridium.bacnet.services.error;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NErrorType;

public class ConfirmedPrivateTransferError {
  private final NErrorType error;
  private final long vendorId, serviceNumber;

  public ConfirmedPrivateTransferError(NErrorType error, long vendorId, long serviceNumber) {
    this.error = error;
    this.vendorId = vendorId;
    this.serviceNumber = serviceNumber;
  }

  public byte[] toEncodedBytes() {
    AsnOutputStream out = new AsnOutputStream();
    out.writeOpeningTag(0);
    out.writeEnumerated(error.getErrorClass());
    out.writeEnumerated(error.getErrorCode());
    out.writeClosingTag(0);
    out.writeUnsignedInteger(1, vendorId);
    out.writeUnsignedInteger(2, serviceNumber);
    return out.toByteArray();
  }
}
