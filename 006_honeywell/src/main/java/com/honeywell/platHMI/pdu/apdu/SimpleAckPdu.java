/*
 * Holds and encodes a simple ack in three fixed octets. The invoke id and the choice are each cast
 * to one byte, so values above 255 keep only their low 8 bits.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * A simple ack: 0x20, invoke id, service ack choice.
 */
public class SimpleAckPdu extends ApplicationPdu
{
  public SimpleAckPdu(BHMIAddress clientAddress, int invokeId, int serviceAckChoice)
  {
    super(SIMPLE_ACK, clientAddress, invokeId);
    this.serviceAckChoice = serviceAckChoice;
  }

  public int getServiceAckChoice() { return serviceAckChoice; }

  @Override
  public byte[] toEncodedBytes() { return new byte[] { 0x20, (byte)getInvokeId(), (byte)serviceAckChoice }; }

  private final int serviceAckChoice;
}
