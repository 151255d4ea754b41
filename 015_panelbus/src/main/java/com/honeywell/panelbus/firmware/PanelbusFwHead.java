package com.honeywell.panelbus.firmware;

/**
 * The header of one firmware in a firmware image: its version, the length of its code, the flash page size, the longest block one message may carry, and the
 * 16-bit checksum of its code (the sum of its bytes).
 */
public class PanelbusFwHead
{
  public PanelbusFwHead(byte[] version, int fwLength, short pageSize, short maxMsgBlockLen, int fwChecksum)
  {
    this.version = version.clone();
    this.fwLength = fwLength;
    this.pageSize = pageSize;
    this.maxMsgBlockLen = maxMsgBlockLen;
    this.fwChecksum = fwChecksum;
  }

  public int getFwLength() { return fwLength; }
  public short getPageSize() { return pageSize; }
  public short getMaxMsgBlockLen() { return maxMsgBlockLen; }
  public byte getFwVersionHi() { return version[0]; }
  public byte getFwVersionMe() { return version[1]; }
  public byte getFwVersionLo() { return version[2]; }
  public byte getFwVersionEx() { return version[3]; }
  public int getFwChecksum() { return fwChecksum; }

  @Override
  public String toString()
  {
    return "version " + (version[0] & 0xff) + "." + (version[1] & 0xff) + "." + (version[2] & 0xff) + "."
      + (version[3] & 0xff) + " length " + fwLength + " page " + pageSize + " block " + maxMsgBlockLen;
  }

  private final byte[] version;
  private final int fwLength;
  private final short pageSize;
  private final short maxMsgBlockLen;
  private final int fwChecksum;
}
