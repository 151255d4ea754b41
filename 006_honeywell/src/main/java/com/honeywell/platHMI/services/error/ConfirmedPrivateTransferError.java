/*
 * Carries the error answer to a ConfirmedPrivateTransfer request; its service choice 18 is also
 * the choice readConfirmed maps to that request. writeAsn emits the fields in the fixed tag order
 * 0, 1, 2 and then 3, and a reader depends on that order.
 */
package com.honeywell.platHMI.services.error;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.services.HMIError;

/**
 * The error of a ConfirmedPrivateTransfer: the error between opening and closing tag 0, vendor id
 * (context 1), service number (context 2), error parameters between tags 3 when there are any.
 */
public class ConfirmedPrivateTransferError extends HMIError
{
  public ConfirmedPrivateTransferError(NHMIErrorType error, long vendorId, long serviceNumber, byte[] errorParameters)
  {
    this.error = error;
    this.vendorId = vendorId;
    this.serviceNumber = serviceNumber;
    this.errorParameters = errorParameters;
  }

  public ConfirmedPrivateTransferError(NHMIErrorType error, long vendorId, long serviceNumber)
  {
    // Without parameters the field is null, so writeAsn omits tag 3 and getErrorParameters returns
    // an empty array.
    this(error, vendorId, serviceNumber, null);
  }

  public long getVendorId() { return vendorId; }
  public long getServiceNumber() { return serviceNumber; }

  @Override
  public int getServiceChoice() { return 18; }

  @Override
  public HMIErrorType getError() { return error; }

  /**
   * The raw parameter bytes are returned undecoded, as a single element.
   */
  @Override
  public Object[] getErrorParameters() { return errorParameters == null ? new Object[0] : new Object[] { errorParameters }; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(0);
    error.writeAsn(out);
    out.writeClosingTag(0);
    out.writeUnsignedInteger(1, vendorId);
    out.writeUnsignedInteger(2, serviceNumber);
    if (errorParameters != null) out.writeEncodedValue(3, errorParameters);
  }

  private final NHMIErrorType error;
  private final long vendorId;
  private final long serviceNumber;
  private final byte[] errorParameters;
}
