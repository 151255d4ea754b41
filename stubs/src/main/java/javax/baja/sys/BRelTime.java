// Stand-in for the host framework's relative time: a duration in milliseconds.
package javax.baja.sys;

public final class BRelTime extends BSimple implements Comparable<BRelTime> {
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final BRelTime SECOND = new BRelTime(1000);
  public static final BRelTime MINUTE = new BRelTime(60000);
  public static final BRelTime HOUR = new BRelTime(3600000);
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;

  private BRelTime(long millis) { this.millis = millis; }

  /** The duration of a text of milliseconds. */
  public static BRelTime make(String millis) { return make(Long.parseLong(millis.trim())); }
  public static BRelTime make(long millis) { return millis == 0 ? DEFAULT : new BRelTime(millis); }
  public static BRelTime makeSeconds(int s) { return make(s * 1000L); }
  public static BRelTime makeMinutes(int m) { return make(m * 60000L); }
  public static BRelTime makeHours(int h) { return make(h * 3600000L); }

  public long getMillis() { return millis; }
  public int getSeconds() { return (int)(millis / 1000); }
  public int getMinutes() { return (int)(millis / 60000); }
  public int getHours() { return (int)(millis / 3600000); }

  @Override public int compareTo(BRelTime o) { return Long.compare(millis, o.millis); }
  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BRelTime && ((BRelTime)o).millis == millis; }
  @Override public int hashCode() { return Long.hashCode(millis); }
  @Override public String toString() { return millis + "ms"; }
  /** The time in days, hours, minutes and seconds ("1 day 2 hours 0 minutes 0 seconds"). */
  public String toString(BFacets facets) {
    long s = millis / 1000;
    long[] v = { s / 86400, s / 3600 % 24, s / 60 % 60, s % 60 };
    String[] u = { "day", "hour", "minute", "second" };
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 4; i++) sb.append(i > 0 ? " " : "").append(v[i]).append(' ').append(u[i]).append(v[i] == 1 ? "" : "s");
    return sb.toString();
  }
  @Override public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim().replace("ms", ""))); }
}
