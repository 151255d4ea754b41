/*
 * Holds the index of a requested certificate frame, read as an ASN unsigned value from received
 * octets. The index stays zero when the input is null, shorter than two bytes, or fails to decode.
 * getBytes writes it back as one raw byte.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.nre.util.ByteBuffer;

public class RequestCertMessage {
  private int index = 0;
  
  /**
   * Constructor
   */
  public RequestCertMessage(byte[] octets) {
    if(octets != null && octets.length > 1) {
      AsnInputStream in = new AsnInputStream(octets);
      try {
        index = in.readUnsigned().getInt();
      } catch (Exception e) {
        HonPlantControllerHMILogger.finest(e.getMessage());
      }
    }
  }

  
  /**
   * Return encoded byte array
   */
  public byte[] getBytes() {
    ByteBuffer out = new ByteBuffer();
    out.writeByte((byte)index);
    return out.toByteArray();
  }
  
  
  public int getIndex() {
    return index;
  }  
}
