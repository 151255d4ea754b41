package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;

public class VerifyCertAckMessage {
  private byte[] encodedPayload;
  
  /** Constructor
   */
  public VerifyCertAckMessage(byte[] encoded) {
    this.encodedPayload = encoded;
  }
  
  
  /** Returns the payload decoded from the stored octet string
   */
  public byte[] getBytes() throws AsnException {
    AsnInputStream in = new AsnInputStream(encodedPayload);
    return in.readOctetString();
  }
  
  
  /** Returns payload from given byte array
   */
  public static byte[] getPayload(byte[] encodedBytes) throws AsnException {
    AsnInputStream in = new AsnInputStream(encodedBytes);
    return in.readOctetString();
  }
}
