// Stand-in for the host framework's text helpers.
package javax.baja.nre.util;

public final class TextUtil {
  private TextUtil() {}

  public static String byteToHexString(int b) { return String.format("%02x", b & 0xff); }

  public static char byteToChar(int b, char def) { return b >= 0x20 && b < 0x7f ? (char)b : def; }

  public static String bytesToHexString(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) sb.append(byteToHexString(b));
    return sb.toString();
  }
}
