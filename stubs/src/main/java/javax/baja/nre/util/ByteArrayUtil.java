// Stand-in for the host framework's byte array helpers.
package javax.baja.nre.util;

public final class ByteArrayUtil {
  private ByteArrayUtil() {}

  public static String toHexString(byte[] bytes, int off, int len) {
    StringBuilder sb = new StringBuilder();
    for (int i = off; i < off + len; i++) sb.append(sb.length() > 0 ? " " : "").append(TextUtil.byteToHexString(bytes[i]));
    return sb.toString();
  }

  /** Writes the bytes in hex to standard out. */
  public static String toHexString(byte[] bytes) { return bytes == null ? "null" : toHexString(bytes, 0, bytes.length); }
  public static void hexDump(byte[] bytes) { System.out.println(toHexString(bytes, 0, bytes.length)); }

  /** The bytes of a hex text (two digits a byte; spaces between bytes allowed). */
  public static byte[] hexStringToBytes(String hex) {
    String h = hex.replace(" ", "");
    byte[] b = new byte[h.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
    return b;
  }

  /** The unsigned 16-bit big-endian value at the offset. */
  public static int readShort(byte[] b, int off) { return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff); }

  /** Writes a 16-bit big-endian value at the offset. */
  public static void writeShort(byte[] b, int off, int v) {
    b[off] = (byte)(v >> 8);
    b[off + 1] = (byte)v;
  }
}
