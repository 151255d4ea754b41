/*
 * Pairs a wire date with a wire time; make converts a BAbsTime into both.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A date and a time (local time) as the panel reads them.
 */
@NiagaraType
public final class BHMIDateTime extends BSimple
{
  public static final BHMIDateTime DEFAULT = new BHMIDateTime(BHMIDate.DEFAULT, BHMITime.DEFAULT);

  public static BHMIDateTime make(BAbsTime t)
  {
    // A null time, or one that is the null value, gives the all-"any" DEFAULT.
    if (t == null || t.isNull()) return DEFAULT;
    // The year drops 1900 and the 0-based month ordinal gains one, so March 2024 becomes 124 and
    // 3. Weekday ordinal 0 maps to 7 and the others keep their ordinal. Milliseconds divided by 10
    // become the fourth time field, so 456 ms becomes 45.
    return new BHMIDateTime(BHMIDate.make(t.getYear() - 1900, t.getMonth().getOrdinal() + 1, t.getDay(), t.getWeekday().getOrdinal() == 0 ? 7 : t.getWeekday().getOrdinal()),
                            BHMITime.make(t.getHour(), t.getMinute(), t.getSecond(), t.getMillisecond() / 10));
  }

  private BHMIDateTime(BHMIDate date, BHMITime time)
  {
    this.date = date;
    this.time = time;
  }

  public BHMIDate getDate() { return date; }
  public BHMITime getTime() { return time; }

  @Override
  public boolean equals(Object o) { return o instanceof BHMIDateTime && ((BHMIDateTime)o).date.equals(date) && ((BHMIDateTime)o).time.equals(time); }

  @Override
  public int hashCode() { return date.hashCode() * 31 + time.hashCode(); }

  @Override
  public String toString() { return date + " " + time; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIDateTime.class);

  private final BHMIDate date;
  private final BHMITime time;
}
