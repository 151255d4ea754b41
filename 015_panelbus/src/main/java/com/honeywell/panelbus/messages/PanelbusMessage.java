package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.tridium.basicdriver.message.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * A request frame on the panel bus:
 * [message type][device type][address][length L][command][status][data: L-2 bytes][checksum]
 * The checksum is the XOR of all bytes before it. The tag (device type, address, command)
 * matches the request with its response.
 */
public abstract class PanelbusMessage
  extends Message
  implements PanelbusMessageConst
{
  public PanelbusMessage(int messageType, int deviceType, int address, byte command, byte status, byte[] data)
  {
    this.messageType = messageType;
    this.deviceType = deviceType;
    this.address = address;
    this.command = command;
    this.status = status;
    this.data = data;
    setTag(new TagObject(deviceType, address, command));
    setResponseExpected(messageType == 0);
  }

  public int getMessageType() { return messageType; }
  public int getDeviceType() { return deviceType; }
  public int getAddress() { return address; }
  public byte getCommand() { return command; }
  public byte getStatus() { return status; }
  public byte[] getData() { return data; }

  /** Writes the whole frame. */
  @Override
  public void write(OutputStream out)
  {
    byte[] frame = new byte[data.length + 7];
    frame[0] = (byte) messageType;
    frame[1] = (byte) deviceType;
    frame[2] = (byte) address;
    frame[3] = (byte) (data.length + 2);
    frame[4] = command;
    frame[5] = status;
    System.arraycopy(data, 0, frame, 6, data.length);
    frame[frame.length - 1] = (byte) calcChecksum(frame, 0, frame.length - 1);
    try
    {
      out.write(frame);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /** The status byte of a request names the point type it is about. */
  public static byte makeStatus(BPanelbusPointType type)
  {
    return (byte) type.getOrdinal();
  }

  /** The checksum of len bytes from off: their XOR. */
  public static int calcChecksum(byte[] bytes, int off, int len)
  {
    int checksum = 0;
    for (int i = off; i < off + len; i++)
      checksum ^= bytes[i] & 0xff;
    return checksum;
  }

  @Override
  public String toDebugString()
  {
    return getClass().getSimpleName() + " type=" + Integer.toHexString(messageType) + " dev=" + deviceType
      + " addr=" + address + " cmd=" + Integer.toHexString(command & 0xff) + " status=" + Integer.toHexString(status & 0xff);
  }

  @Override
  public String toString() { return toDebugString(); }

  private final int messageType;
  private final int deviceType;
  private final int address;
  private final byte command;
  private final byte status;
  private final byte[] data;

  /** Shared switch that several classes read; it starts false. */
  public static boolean debugFlag = false;

  /**
   * The key that matches a response with its request: device type, address and command.
   */
  public static class TagObject
  {
    public TagObject(int deviceType, int address, byte command)
    {
      this.deviceType = deviceType;
      this.address = address;
      this.command = command;
    }

    @Override
    public boolean equals(Object o)
    {
      if (!(o instanceof TagObject)) return false;
      TagObject t = (TagObject) o;
      return t.deviceType == deviceType && t.address == address && t.command == command;
    }

    @Override
    public int hashCode() { return (deviceType << 16) ^ (address << 8) ^ (command & 0xff); }

    @Override
    public String toString() { return deviceType + "/" + address + "/" + Integer.toHexString(command & 0xff); }

    private final int deviceType;
    private final int address;
    private final byte command;
  }
}
