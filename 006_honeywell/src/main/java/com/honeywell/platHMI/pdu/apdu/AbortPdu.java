/*
 * Encodes an abort answer as three octets: type, invoke id and abort reason. The server flag sets
 * the low bit of the first octet, so an abort from the server starts with 0x71 and one from the
 * client with 0x70.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * An abort: 0x70 (0x01 when the server sends it), invoke id, abort reason.
 */
public class AbortPdu extends ApplicationPdu
{
  public AbortPdu(BHMIAddress clientAddress, int invokeId, int abortReason, boolean server)
  {
    super(ABORT, clientAddress, invokeId);
    this.abortReason = abortReason;
    this.server = server;
  }

  public int getAbortReason() { return abortReason; }
  public boolean isServer() { return server; }

  @Override
  public byte[] toEncodedBytes() { return new byte[] { (byte)(0x70 | (server ? 1 : 0)), (byte)getInvokeId(), (byte)abortReason }; }

  private final int abortReason;
  private final boolean server;
}
