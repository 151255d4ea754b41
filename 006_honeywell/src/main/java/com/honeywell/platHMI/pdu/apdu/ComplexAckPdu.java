/*
 * Holds and encodes an unsegmented complex ack as three header octets followed by the service ack
 * bytes, copied unchanged. parseEncodedBytes builds it from a received APDU and passes everything
 * after the third octet as the ack.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * A complex ack, unsegmented: 0x30, invoke id, service ack choice, service ack.
 */
public class ComplexAckPdu extends ApplicationPdu
{
  public ComplexAckPdu(BHMIAddress clientAddress, int invokeId, int serviceAckChoice, byte[] serviceAck)
  {
    super(COMPLEX_ACK, clientAddress, invokeId);
    this.serviceAckChoice = serviceAckChoice;
    // A null ack is stored as an empty array, so encoding then yields only the three header
    // octets.
    this.serviceAck = serviceAck == null ? new byte[0] : serviceAck;
  }

  public int getServiceAckChoice() { return serviceAckChoice; }
  public byte[] getServiceAck() { return serviceAck; }

  @Override
  public byte[] toEncodedBytes()
  {
    byte[] b = new byte[3 + serviceAck.length];
    b[0] = 0x30;
    b[1] = (byte)getInvokeId();
    b[2] = (byte)serviceAckChoice;
    System.arraycopy(serviceAck, 0, b, 3, serviceAck.length);
    return b;
  }

  private final int serviceAckChoice;
  private final byte[] serviceAck;
}
