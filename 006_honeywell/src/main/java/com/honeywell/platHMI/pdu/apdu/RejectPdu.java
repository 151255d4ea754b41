/*
 * Holds and encodes a reject answer as exactly three octets. The byte casts keep only the low 8
 * bits of the invoke id and the reason.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * A reject: 0x60, invoke id, reject reason.
 */
public class RejectPdu extends ApplicationPdu
{
  public RejectPdu(BHMIAddress clientAddress, int invokeId, int rejectReason)
  {
    super(REJECT, clientAddress, invokeId);
    this.rejectReason = rejectReason;
  }

  public int getRejectReason() { return rejectReason; }

  @Override
  public byte[] toEncodedBytes() { return new byte[] { 0x60, (byte)getInvokeId(), (byte)rejectReason }; }

  private final int rejectReason;
}
