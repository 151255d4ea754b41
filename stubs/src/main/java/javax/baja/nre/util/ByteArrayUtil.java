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
}
