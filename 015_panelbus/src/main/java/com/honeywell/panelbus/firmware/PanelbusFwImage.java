package com.honeywell.panelbus.firmware;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * A firmware image file: firmware for one or more device types, each one the code that a module's
 * bootloader flashes page by page. All numbers are big-endian:
 * <pre>
 *   magic        8 bytes   "PBFWIMG" (ASCII, NUL padded)
 *   count        1 byte    number of firmwares
 *   count times, the header of a firmware:
 *     deviceType   1 byte    model ordinal of the modules it is for (254: all Snap-on IO modules)
 *     version      4 bytes   high, middle, low, extended
 *     pageSize     2 bytes   flash page size
 *     maxBlockLen  2 bytes   longest block one message may carry
 *     checksum     2 bytes   the sum of the code's bytes, modulo 65536
 *     length       4 bytes   length of the code
 *     offset       4 bytes   where the code starts in the file
 * </pre>
 * The firmware index that callers select is the device type. The code is read in blocks; the
 * last page is filled up with zero bytes, which leave the checksum as it is.
 */
public class PanelbusFwImage
{
  public PanelbusFwImage(String path) throws IOException
  {
    bytes = Files.readAllBytes(Paths.get(path));
    PanelbusFwByteBuffer in = new PanelbusFwByteBuffer(bytes);
    if (!MAGIC.equals(in.readAsciiString(8)))
      throw new IOException("not a firmware image: " + path);
    int count = in.readUnsignedByte();
    for (int i = 0; i < count; i++)
    {
      int deviceType = in.readUnsignedByte();
      byte[] version = new byte[4];
      if (in.read(version) != version.length)
        throw new IOException("firmware image ends in its headers: " + path);
      short pageSize = (short) in.readUnsignedShort();
      short maxBlockLen = (short) in.readUnsignedShort();
      int checksum = in.readUnsignedShort();
      int length = in.readInt();
      int offset = in.readInt();
      heads.put(deviceType, new PanelbusFwHead(version, length, pageSize, maxBlockLen, checksum));
      offsets.put(deviceType, offset);
    }
  }

  /**
   * The header of the firmware for the index (device type), or null when the image holds none
   * for it or its code is cut short or does not match its checksum.
   */
  public PanelbusFwHead getFirmwareInfo(int index)
  {
    PanelbusFwHead head = heads.get(index);
    if (head == null || head.getPageSize() <= 0)
      return null;
    int offset = offsets.get(index);
    if (offset < 0 || head.getFwLength() < 0 || (long) offset + head.getFwLength() > bytes.length)
      return null;
    int sum = 0;
    for (int i = offset; i < offset + head.getFwLength(); i++)
      sum += bytes[i] & 0xff;
    return (sum & 0xffff) == head.getFwChecksum() ? head : null;
  }

  /** Selects the firmware of the index for reading its blocks from the start; false if none. */
  public boolean setFirmwareIndex(int index)
  {
    PanelbusFwHead head = getFirmwareInfo(index);
    if (head == null)
    {
      code = null;
      return false;
    }
    code = new PanelbusFwByteBuffer(bytes, offsets.get(index));
    codeLeft = head.getFwLength();
    int pages = (head.getFwLength() + head.getPageSize() - 1) / head.getPageSize();
    fillLeft = pages * head.getPageSize() - head.getFwLength();
    return true;
  }

  /**
   * Fills the block with the next bytes of the selected firmware, zero bytes past its code up to
   * the end of its last page. Gives back the number of code bytes in the block, or -1 when no
   * firmware is selected or its last page was read.
   */
  public int getNextFwBlock(byte[] block)
  {
    if (code == null || (codeLeft == 0 && fillLeft <= 0))
      return -1;
    int n = Math.min(block.length, codeLeft);
    byte[] part = new byte[n];
    if (code.read(part) != n)
      return -1;
    System.arraycopy(part, 0, block, 0, n);
    java.util.Arrays.fill(block, n, block.length, (byte) 0);
    codeLeft -= n;
    fillLeft -= block.length - n;
    return n;
  }

  private static final String MAGIC = "PBFWIMG";

  private final byte[] bytes;
  private final Map<Integer, PanelbusFwHead> heads = new HashMap<>();
  private final Map<Integer, Integer> offsets = new HashMap<>();
  private PanelbusFwByteBuffer code;
  private int codeLeft;
  private int fillLeft;
}
