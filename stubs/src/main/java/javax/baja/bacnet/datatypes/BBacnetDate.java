// Stand-in for the host framework's BACnet date: year less 1900, month, day, weekday (255 = any).
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetDate extends BSimple {
  public static final BBacnetDate DEFAULT = new BBacnetDate(255, 255, 255, 255);
  public static final Type TYPE = Sys.loadType(BBacnetDate.class);

  private final int rawYear, month, day, weekday;

  private BBacnetDate(int rawYear, int month, int day, int weekday) {
    this.rawYear = rawYear;
    this.month = month;
    this.day = day;
    this.weekday = weekday;
  }

  public static BBacnetDate make(int rawYear, int month, int day, int weekday) { return new BBacnetDate(rawYear, month, day, weekday); }

  public int getRawYear() { return rawYear; }
  public int getMonth() { return month; }
  public int getDay() { return day; }
  public int getWeekday() { return weekday; }

  @Override public boolean equals(Object o) { return o instanceof BBacnetDate && o.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
  @Override public String toString() { return (rawYear + 1900) + "-" + month + "-" + day + " (" + weekday + ")"; }
  @Override public Type getType() { return TYPE; }
}
