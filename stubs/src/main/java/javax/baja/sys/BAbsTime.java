// Stand-in for the host framework's absolute time: milliseconds since the epoch.
package javax.baja.sys;

public final class BAbsTime extends BSimple implements Comparable<BAbsTime> {
  public static final BAbsTime NULL = new BAbsTime(0);
  public static final BAbsTime DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;

  private BAbsTime(long millis) { this.millis = millis; }

  public static BAbsTime make() { return new BAbsTime(System.currentTimeMillis()); }
  public static BAbsTime now() { return make(); }
  public static BAbsTime make(int year, BMonth month, int day) {
    return make(java.time.LocalDate.of(year, month.getOrdinal() + 1, day).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
  }

  public static BAbsTime make(long millis) { return millis == 0 ? NULL : new BAbsTime(millis); }

  public long getMillis() { return millis; }
  public boolean isNull() { return millis == 0; }
  public boolean isBefore(BAbsTime t) { return millis < t.millis; }
  /** Whether both times fall on the same day. */
  public boolean dateEquals(BAbsTime t) { return isNull() || t.isNull() ? isNull() == t.isNull() : zoned().toLocalDate().equals(t.zoned().toLocalDate()); }
  /** The same time in UTC, to the second (the resolution its text shows in the host). */
  public BAbsTime toNormalizedTime() { return make(millis - Math.floorMod(millis, 1000L)); }
  public boolean isAfter(BAbsTime t) { return millis > t.millis; }
  public BAbsTime add(BRelTime r) { return make(millis + r.getMillis()); }
  public BAbsTime subtract(BRelTime r) { return make(millis - r.getMillis()); }
  public BRelTime delta(BAbsTime t) { return BRelTime.make(t.millis - millis); }

  private java.time.ZonedDateTime zoned() { return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()); }
  public int getYear() { return zoned().getYear(); }
  public BMonth getMonth() { return BMonth.make(zoned().getMonthValue() - 1); }
  public int getDay() { return zoned().getDayOfMonth(); }
  public BWeekday getWeekday() { return BWeekday.make(zoned().getDayOfWeek().getValue() % 7); }
  public int getHour() { return zoned().getHour(); }
  public int getMinute() { return zoned().getMinute(); }
  public int getSecond() { return zoned().getSecond(); }
  public int getMillisecond() { return zoned().getNano() / 1000000; }

  /** The time of the date and time of day in the zone (this machine's when null). */
  public static BAbsTime make(int year, BMonth month, int day, int hour, int min, int sec, int millis, javax.baja.timezone.BTimeZone tz) {
    java.time.ZoneId z = tz == null ? java.time.ZoneId.systemDefault() : tz.getZoneId();
    return make(java.time.ZonedDateTime.of(year, month.getOrdinal() + 1, day, hour, min, sec, millis * 1000000, z).toInstant().toEpochMilli());
  }

  /** The same instant in the zone. */
  public static BAbsTime make(BAbsTime t, javax.baja.timezone.BTimeZone tz) { return t; }

  /** The same time of day on the next day. */
  public BAbsTime nextDay() { return make(zoned().plusDays(1).toInstant().toEpochMilli()); }

  /** The date of the time. */
  public BDate getDate() { return BDate.make(getYear(), getMonth(), getDay()); }

  @Override public int compareTo(BAbsTime o) { return Long.compare(millis, o.millis); }
  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BAbsTime && ((BAbsTime)o).millis == millis; }
  @Override public int hashCode() { return Long.hashCode(millis); }
  @Override public String toString() { return isNull() ? "null" : java.time.Instant.ofEpochMilli(millis).toString(); }
  @Override public BObject decodeFromString(String s) { return s.equals("null") ? NULL : make(java.time.Instant.parse(s).toEpochMilli()); }
}
