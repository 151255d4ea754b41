// Stand-in for the host framework's slot path: a path of slot names from the station root, and
// the helper that escapes names so that only letters, digits and '_' remain (a leading digit is
// escaped too); any other char becomes $xx or $uxxxx.
package javax.baja.naming;

public final class SlotPath {
  private final String path;

  public SlotPath(String path) { this.path = path; }

  public String[] getNames() {
    String p = path.startsWith("/") ? path.substring(1) : path;
    return p.isEmpty() ? new String[0] : p.split("/");
  }

  /** The path without a scheme. */
  public String getBody() { return path; }

  /** The path of the parent, or null for the root. */
  public SlotPath getParent() {
    int i = path.lastIndexOf('/');
    return i < 0 || path.equals("/") ? null : new SlotPath(i == 0 ? "/" : path.substring(0, i));
  }

  @Override public String toString() { return path; }
  /** The path as it is shown (the names unescaped). */
  public String toDisplayString() { return unescape(path); }

  @Override public boolean equals(Object o) { return o instanceof SlotPath && ((SlotPath)o).path.equals(path); }
  @Override public int hashCode() { return path.hashCode(); }

  private static boolean plain(char c, boolean first) {
    return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || (!first && c >= '0' && c <= '9');
  }

  public static boolean isValidName(String name) {
    if (name == null || name.isEmpty()) return false;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (!plain(c, i == 0) && c != '$') return false;
    }
    return true;
  }

  public static String escape(String s) {
    if (s == null) return null;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (plain(c, i == 0)) sb.append(c);
      else if (c < 0x100) sb.append('$').append(String.format("%02x", (int)c));
      else sb.append("$u").append(String.format("%04x", (int)c));
    }
    return sb.toString();
  }

  public static String unescape(String s) {
    if (s == null || s.indexOf('$') < 0) return s;
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      try {
        if (c == '$' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
          sb.append((char)Integer.parseInt(s.substring(i + 2, i + 6), 16));
          i += 5;
          continue;
        }
        if (c == '$' && i + 2 < s.length()) {
          sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
          i += 2;
          continue;
        }
      }
      catch (NumberFormatException e) {
        // not an escape: kept as it stands
      }
      sb.append(c);
    }
    return sb.toString();
  }
}
