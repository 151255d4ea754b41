package com.honeywell.panelbus.messages;

import javax.baja.util.BUuid;

/**
 * The answer to a ping.
 *
 * Byte   Type  Desc
 *  0-3   byte  Firmware version high, me, low, extended
 *  4-7   int   Serial number (big endian)
 *  8     byte  Flags: 0x01 manual override, 0x02 out-of-box mode, 0x04 overridden mode
 *  9-24  byte  Configuration version last written to the module (16 bytes, optional)
 * The status bit DEVICE_CONFIGURED is clear while the module holds its default configuration.
 */
public class PanelbusDevicePingResponse extends PanelbusResponse
{
  public PanelbusDevicePingResponse(PanelbusDevicePingRequest request)
  {
    super(request);
  }

  @Override
  public void processData(byte[] data)
  {
    if (!getSuccessfulResponse() || data.length < 9)
      return;
    firmwareVersion = (data[0] & 0xff) + "." + (data[1] & 0xff) + "." + (data[2] & 0xff) + "." + (data[3] & 0xff);
    long serial = ((data[4] & 0xffL) << 24) | ((data[5] & 0xff) << 16) | ((data[6] & 0xff) << 8) | (data[7] & 0xff);
    serialNumber = Long.toString(serial);
    flags = data[8];
    if (data.length >= 25)
    {
      byte[] version = new byte[16];
      System.arraycopy(data, 9, version, 0, 16);
      configVersion = BUuid.make(version);
    }
  }

  /** The module's bus address (0-based). */
  public int getDeviceAddress() { return getAddress(); }
  public String getFirmwareVersion() { return firmwareVersion; }
  public String getSerialNumber() { return serialNumber; }
  public BUuid getConfigVersion() { return configVersion; }
  public boolean isManualOverride() { return (flags & 0x01) != 0; }
  public boolean isOutOfBoxMode() { return (flags & 0x02) != 0; }
  public boolean isOverridenMode() { return (flags & 0x04) != 0; }
  public boolean isDefaultConfig() { return (getStatus() & DEVICE_CONFIGURED) == 0; }

  private String firmwareVersion = "";
  private String serialNumber = "";
  private BUuid configVersion;
  private byte flags;
}
