/*
 * Holds and encodes an unconfirmed request. It has no invoke id, so the base class gets -1, and
 * the encoding is just the 0x10 type octet, the service choice and the request bytes.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * An unconfirmed request: 0x10, service choice, service request.
 */
public class UnconfirmedRequestPdu extends ApplicationPdu
{
  /** @param address the target when sent, the source when received */
  public UnconfirmedRequestPdu(BHMIAddress address, int serviceChoice, byte[] serviceRequest)
  {
    super(UNCONFIRMED_REQUEST, address, -1);
    this.serviceChoice = serviceChoice;
    // A null request becomes an empty array, so encoding yields two octets.
    this.serviceRequest = serviceRequest == null ? new byte[0] : serviceRequest;
  }

  public int getServiceChoice() { return serviceChoice; }
  public byte[] getServiceRequest() { return serviceRequest; }

  @Override
  public byte[] toEncodedBytes()
  {
    byte[] b = new byte[2 + serviceRequest.length];
    b[0] = 0x10;
    b[1] = (byte)serviceChoice;
    System.arraycopy(serviceRequest, 0, b, 2, serviceRequest.length);
    return b;
  }

  private final int serviceChoice;
  private final byte[] serviceRequest;
}
