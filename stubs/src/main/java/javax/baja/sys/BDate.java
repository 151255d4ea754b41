// Stand-in for the host framework's date: year, month and day; its text is "yyyy-mm-dd".
package javax.baja.sys;

import java.time.LocalDate;

public final class BDate extends BSimple {
  public static final BDate DEFAULT = new BDate(LocalDate.of(1970, 1, 1));
  public static final Type TYPE = Sys.loadType(BDate.class);

  private final LocalDate date;

  private BDate(LocalDate date) { this.date = date; }

  public static BDate make(int year, BMonth month, int day) { return new BDate(LocalDate.of(year, month.getOrdinal() + 1, day)); }
  /** The date of a "yyyy-mm-dd" text. */
  public static BDate make(String s) { return new BDate(LocalDate.parse(s.trim())); }

  public int getYear() { return date.getYear(); }
  public BMonth getMonth() { return BMonth.make(date.getMonthValue() - 1); }
  public int getDay() { return date.getDayOfMonth(); }

  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public boolean equals(Object o) { return o instanceof BDate && ((BDate)o).date.equals(date); }
  @Override public int hashCode() { return date.hashCode(); }
  @Override public String toString() { return date.toString(); }
}
