// Stand-in for the host framework's time of day.
package javax.baja.sys;

public final class BTime extends BSimple {
  public static final BTime DEFAULT = new BTime(0, 0, 0, 0);
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final int hour, minute, second, millisecond;

  private BTime(int hour, int minute, int second, int millisecond) {
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.millisecond = millisecond;
  }

  public static BTime make(int hour, int minute, int second, int millisecond) { return new BTime(hour, minute, second, millisecond); }

  public int getHour() { return hour; }
  public int getMinute() { return minute; }
  public int getSecond() { return second; }
  public int getMillisecond() { return millisecond; }

  @Override public boolean equals(Object o) { return o instanceof BTime && o.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
  @Override public String toString() { return String.format("%02d:%02d:%02d.%03d", hour, minute, second, millisecond); }
  @Override public Type getType() { return TYPE; }
}
