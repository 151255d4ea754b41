// Stand-in for the host framework's IP address helper: dotted IPv4 addresses and masks as text.
package com.tridium.nre.util;

public final class IPAddressUtil {
  private IPAddressUtil() {}

  public static boolean isIpv4Address(String s) {
    if (s == null || !s.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return false;
    for (String p : s.split("\\.")) if (Integer.parseInt(p) > 255) return false;
    return true;
  }

  /** A mask: an address whose bits are ones, then zeros. */
  public static boolean isIpv4SubnetMask(String s) {
    if (!isIpv4Address(s)) return false;
    long v = toLong(s);
    long inv = ~v & 0xFFFFFFFFL;
    return (inv & (inv + 1)) == 0;
  }

  /** The four bytes of a dotted address (an invalid one gives 0.0.0.0). */
  public static byte[] numericStringToByteArray(String s) {
    byte[] b = new byte[4];
    if (!isIpv4Address(s)) return b;
    String[] p = s.split("\\.");
    for (int i = 0; i < 4; i++) b[i] = (byte)Integer.parseInt(p[i]);
    return b;
  }

  /** The network of the address under the mask, dotted; "" when either is not valid. */
  public static String getIPv4NetworkPrefix(String ip, String mask) {
    if (!isIpv4Address(ip) || !isIpv4Address(mask)) return "";
    return toText(toLong(ip) & toLong(mask));
  }

  /** -1, 0 or 1 as the first address is below, equal to or above the second. */
  public static int compare(String a, String b) { return Long.signum(toLong(a) - toLong(b)); }

  private static long toLong(String s) {
    long v = 0;
    for (byte x : numericStringToByteArray(s)) v = (v << 8) | (x & 0xFF);
    return v;
  }

  private static String toText(long v) { return (v >> 24 & 255) + "." + (v >> 16 & 255) + "." + (v >> 8 & 255) + "." + (v & 255); }
}
