/*
 * Wraps a certificate response payload as a single ASN octet string each time getBytes is called;
 * the payload array is stored by reference.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnOutputStream;

public class ResponseCertMessage {
  byte[] payload;
  
  /**
   * Constructor
   */
  public ResponseCertMessage(byte[] payload) {
    this.payload = payload;
  }
  
  
  /** Returns encoded byte array
   */
  public byte[] getBytes() {
    AsnOutputStream out = new AsnOutputStream();
    out.writeOctetString(payload);
    return out.toByteArray();
  }
}
