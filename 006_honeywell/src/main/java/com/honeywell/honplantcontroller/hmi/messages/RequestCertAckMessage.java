/*
 * Carries one frame of a certificate that is split across several frames: a frame index, a
 * last-frame flag and the certificate bytes. The octet constructor parses a received frame. The
 * other constructor together with getBytes builds a frame to send, wrapping a three-byte header
 * and the bytes in an ASN octet string.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.nre.util.ByteArrayUtil;

public class RequestCertAckMessage {
  private int index = 0;
  private int payloadLength = 0;
  private boolean isLastFrame = true;
  private byte[] certBytes = null;
  
  /**
   * Constructor
   */
  public RequestCertAckMessage(byte[] octets) throws Exception {
    try {
      // Offsets assume four leading bytes before the header. Byte 4 holds the index with its top
      // bit cleared, giving 0 to 127. Bytes 5 and 6 hold the length, whose top bit marks a
      // non-final frame, and the payload starts at byte 7. Inputs shorter than 7 bytes keep the
      // defaults, and the input array is modified in place.
      if(octets.length >= 7) {
        octets[4] &= ~0x80;
        index = octets[4];
        if((octets[5] >> 7 & 1) == 1) {
          isLastFrame = false;
          octets[5] = (byte)(octets[5] & 0x7f);
        }
        payloadLength = ByteArrayUtil.readShort(octets, 5);
        // The length must exactly match the bytes after the header; for example, a 107-byte input
        // needs a length of 100, otherwise an exception is thrown.
        if(payloadLength == octets.length - 7) {
          certBytes = new byte[payloadLength];
          System.arraycopy(octets, 7, certBytes, 0, payloadLength);
          if(!RequestAlarmAckMessage.debugMode)
            return;
        }
        throw new Exception(errorMessage);
      }
    } catch (Exception ex) {
     throw ex;
    }
  }

  
  /**
   * Constructor
   */
  public RequestCertAckMessage(int index, boolean isLastFrame, byte[] octets) 
  {
    this.index = index;
    this.isLastFrame = isLastFrame;
    this.certBytes = octets;
  }

  
  /**
   * Return encoded byte array
   */
  public byte[] getBytes() 
  {
    AsnOutputStream out = new AsnOutputStream();
    // The header is one index byte followed by a two-byte length, with the length's top bit set
    // for a non-final frame, mirroring what the octet constructor clears; the index is truncated
    // to one byte.
    byte[] encodedPayload = new byte[3 + certBytes.length];
    encodedPayload[0] = (byte)index;
    ByteArrayUtil.writeShort(encodedPayload, 1, certBytes.length);
    if(!isLastFrame) {
      encodedPayload[1] = (byte)(encodedPayload[1] | (1 << 7));
      if(RequestAlarmAckMessage.debugMode )
        encodedPayload[1] = (byte)(encodedPayload[1] & 0x7f);
    }
    else
      encodedPayload[1] = (byte)(encodedPayload[1] & 0x7f);
    System.arraycopy(certBytes, 0, encodedPayload, 3, certBytes.length);
    out.writeOctetString(encodedPayload);
    return out.toByteArray();
  }
  
  
  /**
   * Return cert bytes
   */
  public byte[] getCertBytes()
  {
    return certBytes;
  }
  
  
   public int getIndex()
   {
    return index;
   }
   
   
   public boolean getIsLastFrame()
   {
     return isLastFrame;
   }
   
   private static final String errorMessage = "";
}
