/*
 * Encodes and decodes the ack of service 18, which has the same layout as the request: a vendor
 * id, a service number and optional result bytes between tags 2. A missing result becomes null,
 * and writeAsn then omits tag 2, so read and write match.
 */
package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIComplexAck;

/**
 * The ack of a ConfirmedPrivateTransfer: vendor id (context 0), service number (context 1), result
 * between opening and closing tag 2 when there is one.
 */
public class ConfirmedPrivateTransferAck extends HMIComplexAck
{
  public ConfirmedPrivateTransferAck(long vendorId, long serviceNumber, byte[] resultBlock)
  {
    this.vendorId = vendorId;
    this.serviceNumber = serviceNumber;
    this.resultBlock = resultBlock;
  }

  public static ConfirmedPrivateTransferAck read(AsnInput in) throws AsnException
  {
    long vendor = in.readUnsigned(0);
    long service = in.readUnsigned(1);
    // Peeks so that an ack with no result block ends without consuming any more input.
    in.peekTag();
    return new ConfirmedPrivateTransferAck(vendor, service, in.isOpeningTag(2) ? in.readEncodedValue(2) : null);
  }

  public long getVendorId() { return vendorId; }
  public long getServiceNumber() { return serviceNumber; }
  public byte[] getResultBlock() { return resultBlock; }

  @Override
  public int getServiceChoice() { return 18; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeUnsignedInteger(0, vendorId);
    out.writeUnsignedInteger(1, serviceNumber);
    // A null result writes no tag 2 block. This keeps the round trip with read.
    if (resultBlock != null) out.writeEncodedValue(2, resultBlock);
  }

  private final long vendorId;
  private final long serviceNumber;
  private final byte[] resultBlock;
}
