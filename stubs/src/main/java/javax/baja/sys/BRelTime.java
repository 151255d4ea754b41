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
  @Override public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim().replace("ms", ""))); }
}
