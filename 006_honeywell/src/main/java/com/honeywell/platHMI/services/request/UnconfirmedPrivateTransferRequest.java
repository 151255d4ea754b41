/*
 * Encodes and decodes the unconfirmed request of service 4. It holds a vendor id, a service number
 * and optional raw parameter bytes between tags 2. read and writeAsn use the same order, and a
 * missing parameter block becomes null and is then omitted on write. There is no ack to parse.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;

/**
 * UnconfirmedPrivateTransfer (service 4): vendor id (context 0), service number (context 1),
 * service parameters between opening and closing tag 2 when there are any.
 */
public class UnconfirmedPrivateTransferRequest extends HMIUnconfirmedRequest
{
  public UnconfirmedPrivateTransferRequest(long vendorId, long serviceNumber, byte[] serviceParameters)
  {
    this.vendorId = vendorId;
    this.serviceNumber = serviceNumber;
    this.serviceParameters = serviceParameters;
  }

  public static UnconfirmedPrivateTransferRequest read(AsnInput in) throws AsnException
  {
    // Read as longs, so unsigned values above the int range are kept.
    long vendor = in.readUnsigned(0);
    long service = in.readUnsigned(1);
    // Peeks instead of reading so that a request with no parameters ends without consuming
    // anything.
    in.peekTag();
    return new UnconfirmedPrivateTransferRequest(vendor, service, in.isOpeningTag(2) ? in.readEncodedValue(2) : null);
  }

  public long getVendorId() { return vendorId; }
  public long getServiceNumber() { return serviceNumber; }
  public byte[] getServiceParameters() { return serviceParameters; }

  @Override
  public int getServiceChoice() { return 4; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeUnsignedInteger(0, vendorId);
    out.writeUnsignedInteger(1, serviceNumber);
    // Writes the stored bytes between opening and closing tag 2 only when they are present.
    if (serviceParameters != null) out.writeEncodedValue(2, serviceParameters);
  }

  @Override
  public String toString() { return "UnconfirmedPrivateTransfer vendor=" + vendorId + " service=" + serviceNumber; }

  private final long vendorId;
  private final long serviceNumber;
  private final byte[] serviceParameters;
}
