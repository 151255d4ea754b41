/*
 * Holds and encodes an error answer. The constructor takes the error choice before the invoke id,
 * while the encoding puts the invoke id first; parseEncodedBytes accordingly passes raw[2] and
 * then raw[1].
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;

/**
 * An error: 0x50, invoke id, error choice (the service of the request), error.
 */
public class ErrorPdu extends ApplicationPdu
{
  public ErrorPdu(BHMIAddress clientAddress, int errorChoice, int invokeId, byte[] error)
  {
    super(ERROR, clientAddress, invokeId);
    this.errorChoice = errorChoice;
    // Null error bytes become an empty array, which gives a three-octet encoding.
    this.error = error == null ? new byte[0] : error;
  }

  public int getErrorChoice() { return errorChoice; }
  public byte[] getError() { return error; }

  @Override
  public byte[] toEncodedBytes()
  {
    byte[] b = new byte[3 + error.length];
    b[0] = 0x50;
    b[1] = (byte)getInvokeId();
    b[2] = (byte)errorChoice;
    System.arraycopy(error, 0, b, 3, error.length);
    return b;
  }

  private final int errorChoice;
  private final byte[] error;
}
