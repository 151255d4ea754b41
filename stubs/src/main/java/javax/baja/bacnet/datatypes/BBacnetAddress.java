// Stand-in for the host framework's BACnet address: network number and MAC address.
package javax.baja.bacnet.datatypes;

import java.util.Arrays;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetAddress extends BSimple {
  public static final BBacnetAddress DEFAULT = new BBacnetAddress(0, new byte[0]);
  public static final Type TYPE = Sys.loadType(BBacnetAddress.class);

  private final int networkNumber;
  private final byte[] mac;

  public BBacnetAddress() { this(0, new byte[0]); }

  public BBacnetAddress(int networkNumber, byte[] mac) {
    this.networkNumber = networkNumber;
    this.mac = mac == null ? new byte[0] : mac.clone();
  }

  public int getNetworkNumber() { return networkNumber; }
  public byte[] getMacAddress() { return mac.clone(); }

  @Override public boolean equals(Object o) { return o instanceof BBacnetAddress && ((BBacnetAddress)o).networkNumber == networkNumber && Arrays.equals(((BBacnetAddress)o).mac, mac); }
  @Override public int hashCode() { return networkNumber * 31 + Arrays.hashCode(mac); }
  @Override public String toString() {
    StringBuilder sb = new StringBuilder().append(networkNumber).append(':');
    for (byte b : mac) sb.append(String.format("%02x", b & 0xff));
    return sb.toString();
  }
  @Override public Type getType() { return TYPE; }
}
