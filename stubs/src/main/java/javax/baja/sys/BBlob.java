// Stand-in for the host framework's blob: an immutable array of bytes.
package javax.baja.sys;

import java.util.Arrays;

public final class BBlob extends BSimple {
  public static final BBlob DEFAULT = new BBlob(new byte[0]);
  public static final Type TYPE = Sys.loadType(BBlob.class);

  private final byte[] bytes;

  private BBlob(byte[] bytes) { this.bytes = bytes; }

  public static BBlob make(byte[] b) { return b.length == 0 ? DEFAULT : new BBlob(b.clone()); }

  public byte[] copyBytes() { return bytes.clone(); }
  public int size() { return bytes.length; }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BBlob && Arrays.equals(((BBlob)o).bytes, bytes); }
  @Override public int hashCode() { return Arrays.hashCode(bytes); }

  /** The bytes in hex, two digits each. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
    return sb.toString();
  }

  @Override
  public BObject decodeFromString(String s) {
    s = s.replaceAll("\\s", "");
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return make(b);
  }
}
