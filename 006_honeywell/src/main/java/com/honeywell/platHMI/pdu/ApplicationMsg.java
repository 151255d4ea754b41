package com.honeywell.platHMI.pdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;

/**
 * An NPDU that carries an APDU.
 */
public class ApplicationMsg extends NetworkPdu
{
  /** A message to send: the APDU's bytes. */
  public ApplicationMsg(BHMIAddress srcAddress, BHMIAddress destAddress, ApplicationPdu apdu, boolean dataExpectingReply)
  {
    this(srcAddress, destAddress, apdu.toEncodedBytes(), dataExpectingReply);
  }

  /** A received message: the APDU's raw bytes. */
  public ApplicationMsg(BHMIAddress srcAddress, BHMIAddress destAddress, byte[] rawApdu, boolean dataExpectingReply)
  {
    super(srcAddress, destAddress, dataExpectingReply);
    this.rawApdu = rawApdu;
  }

  public byte[] getRawAPDU() { return rawApdu; }

  @Override
  public boolean isNetworkLayerMsg() { return false; }

  @Override
  protected byte[] getContent() { return rawApdu; }

  private final byte[] rawApdu;
}
