// Stand-in for the host framework's dotted version number ("4.10.1"), ordered part by part.
package javax.baja.util;

public final class Version implements Comparable<Version> {
  private final int[] parts;

  public Version(String s) {
    String[] p = s == null || s.trim().isEmpty() ? new String[0] : s.trim().split("\\.");
    parts = new int[p.length];
    for (int i = 0; i < p.length; i++) parts[i] = Integer.parseInt(p[i].replaceAll("\\D.*", "").isEmpty() ? "0" : p[i].replaceAll("\\D.*", ""));
  }

  @Override
  public int compareTo(Version o) {
    for (int i = 0; i < Math.max(parts.length, o.parts.length); i++) {
      int a = i < parts.length ? parts[i] : 0, b = i < o.parts.length ? o.parts[i] : 0;
      if (a != b) return Integer.compare(a, b);
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int p : parts) sb.append(sb.length() > 0 ? "." : "").append(p);
    return sb.toString();
  }
}
