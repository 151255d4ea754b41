package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnOutputStream;

public class VerifyMstSecretMessage {
  private byte[] rand;

  /** Constructor
   */
  public VerifyMstSecretMessage(byte[] rand) {
    this.rand = rand;
  }
  
  /** Returns encoded byte array
   */
  public byte[] getBytes() {
    AsnOutputStream out = new AsnOutputStream();
    out.writeOctetString(rand);
    return out.toByteArray();
  }  
  
  
  /** Returns the raw random bytes
   */
  public byte[] getRand() {
    return this.rand;
  }
}
