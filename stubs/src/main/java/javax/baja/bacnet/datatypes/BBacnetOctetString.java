// Stand-in for the host framework's BACnet octet string value.
package javax.baja.bacnet.datatypes;

import java.util.Arrays;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetOctetString extends BSimple {
  public static final BBacnetOctetString DEFAULT = new BBacnetOctetString(new byte[0]);
  public static final Type TYPE = Sys.loadType(BBacnetOctetString.class);

  private final byte[] bytes;

  private BBacnetOctetString(byte[] bytes) { this.bytes = bytes.clone(); }

  public static BBacnetOctetString make(byte[] bytes) { return new BBacnetOctetString(bytes); }

  public byte[] getBytes() { return bytes.clone(); }

  @Override public boolean equals(Object o) { return o instanceof BBacnetOctetString && Arrays.equals(((BBacnetOctetString)o).bytes, bytes); }
  @Override public int hashCode() { return Arrays.hashCode(bytes); }
  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
    return sb.toString();
  }
  @Override public Type getType() { return TYPE; }
}
