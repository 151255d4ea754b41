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
  /** The text with every from replaced by to. */
  public static String replace(String s, String from, String to) { return s.replace(from, to); }

  /** The parts of the text between the separators, each trimmed. */
  public static String[] splitAndTrim(String s, char separator) {
    String[] parts = s.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
    for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
    return parts;
  }
  /** A friendly form of a tag: words split at capitals, the first capitalized. */
  public static String toFriendly(String s) {
    if (s == null || s.isEmpty()) return s;
    StringBuilder sb = new StringBuilder().append(Character.toUpperCase(s.charAt(0)));
    for (int i = 1; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isUpperCase(c) && !Character.isUpperCase(s.charAt(i - 1))) sb.append(' ');
      sb.append(c);
    }
    return sb.toString();
  }
}
