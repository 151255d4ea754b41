package com.honeywell.platHMI.pdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.exceptions.HMINetworkException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A network layer message (NPDU): version 1, the control octet (0x80 network layer message, 0x20
 * destination present, 0x08 source present, 0x04 data expecting reply, 0x03 priority), the
 * destination network, MAC length and MAC when present, the source the same way, the hop count
 * when a destination is present, then the APDU or the network message type and its data.
 */
public abstract class NetworkPdu
{
  public static final int VERSION = 1;

  protected NetworkPdu(BHMIAddress srcAddress, BHMIAddress destAddress, boolean dataExpectingReply)
  {
    this.srcAddress = srcAddress;
    this.destAddress = destAddress;
    this.dataExpectingReply = dataExpectingReply;
  }

  public BHMIAddress getSrcAddress() { return srcAddress; }
  public BHMIAddress getDestAddress() { return destAddress; }
  public boolean getDataExpectingReply() { return dataExpectingReply; }
  public int getPriority() { return priority; }
  public void setPriority(int priority) { this.priority = priority & 3; }

  /** True if the message names a destination network. */
  public boolean isDNET() { return destAddress != null && destAddress.getNetworkNumber() != BHMIAddress.LOCAL_NETWORK; }

  public int getDNET() { return isDNET() ? destAddress.getNetworkNumber() : -1; }

  /** True if the message goes to every device of the link (MAC 255 or none). */
  public boolean isBroadcast()
  {
    if (broadcast) return true;
    if (destAddress == null) return false;
    byte[] mac = destAddress.getMacAddress().getBytes();
    return mac.length == 0 || (mac.length == 1 && mac[0] == (byte)255);
  }

  public abstract boolean isNetworkLayerMsg();

  /** The bytes after the NPDU header. */
  protected abstract byte[] getContent();

  /** Writes the NPDU. */
  public void writeNetworkBytes(ByteArrayOutputStream out)
  {
    boolean dnet = isDNET();
    boolean snet = srcAddress != null && srcAddress.getNetworkNumber() != BHMIAddress.LOCAL_NETWORK;
    out.write(VERSION);
    out.write((isNetworkLayerMsg() ? 0x80 : 0) | (dnet ? 0x20 : 0) | (snet ? 0x08 : 0) | (dataExpectingReply ? 0x04 : 0) | priority);
    if (dnet) writeNet(out, destAddress);
    if (snet) writeNet(out, srcAddress);
    if (dnet) out.write(hopCount);
    byte[] content = getContent();
    out.write(content, 0, content.length);
  }

  private static void writeNet(ByteArrayOutputStream out, BHMIAddress a)
  {
    byte[] mac = a.getMacAddress().getBytes();
    if (a.getNetworkNumber() == BHMIAddress.GLOBAL_NETWORK) mac = new byte[0];
    out.write(a.getNetworkNumber() >> 8);
    out.write(a.getNetworkNumber());
    out.write(mac.length);
    out.write(mac, 0, mac.length);
  }

  /**
   * Reads an NPDU. The link's source and destination MAC give the addresses where the NPDU names
   * no network. Gives back null for a message of another protocol version.
   */
  public static NetworkPdu parseNetworkBytes(byte[] linkSource, byte[] linkDest, int addressType, ByteArrayInputStream in, boolean broadcast)
    throws HMINetworkException
  {
    int version = in.read();
    if (version != VERSION) return null;
    int control = in.read();
    if (control < 0) throw new HMINetworkException("npdu control missing");
    BHMIAddress dest = BHMIAddress.make(addressType, linkDest);
    BHMIAddress src = BHMIAddress.make(addressType, linkSource);
    if ((control & 0x20) != 0) dest = readNet(in, addressType);
    if ((control & 0x08) != 0) src = readNet(in, addressType);
    int hops = (control & 0x20) != 0 ? in.read() : 255;
    byte[] rest = in.readAllBytes();
    NetworkPdu pdu;
    if ((control & 0x80) != 0)
      pdu = new NetworkLayerMsg(src, dest, (control & 0x04) != 0, rest);
    else
      pdu = new ApplicationMsg(src, dest, rest, (control & 0x04) != 0);
    pdu.priority = control & 3;
    pdu.hopCount = hops;
    pdu.broadcast = broadcast;
    return pdu;
  }

  private static BHMIAddress readNet(ByteArrayInputStream in, int addressType) throws HMINetworkException
  {
    int net = (in.read() << 8) | in.read();
    int len = in.read();
    if (len < 0) throw new HMINetworkException("npdu address missing");
    byte[] mac = new byte[len];
    if (in.read(mac, 0, len) != len && len > 0) throw new HMINetworkException("npdu address missing");
    return BHMIAddress.make(addressType, net, mac);
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + " src=" + srcAddress + " dest=" + destAddress + (dataExpectingReply ? " expecting reply" : "");
  }

  /** A network layer message: its type and data. */
  static final class NetworkLayerMsg extends NetworkPdu
  {
    NetworkLayerMsg(BHMIAddress src, BHMIAddress dest, boolean expectingReply, byte[] content)
    {
      super(src, dest, expectingReply);
      this.content = content;
    }

    @Override public boolean isNetworkLayerMsg() { return true; }
    @Override protected byte[] getContent() { return content; }

    private final byte[] content;
  }

  private final BHMIAddress srcAddress;
  private final BHMIAddress destAddress;
  private final boolean dataExpectingReply;
  private int priority;
  private int hopCount = 255;
  private boolean broadcast;
}
