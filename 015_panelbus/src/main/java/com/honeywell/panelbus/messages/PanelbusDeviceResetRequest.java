package com.honeywell.panelbus.messages;

/**
 * Reset a module; no response is sent.
 *
 * Byte   Type  Desc
 *  0     byte  0x03 - reset
 */
public class PanelbusDeviceResetRequest extends PanelbusMessage
{
  public PanelbusDeviceResetRequest(int deviceType, int address)
  {
    super(64, deviceType, address, (byte) 0x80, (byte) 0x00, new byte[] {(byte) 0x03});
  }
}
