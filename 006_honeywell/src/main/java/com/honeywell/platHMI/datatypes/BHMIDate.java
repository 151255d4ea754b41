/*
 * An immutable wire date of four fields, each held in the range 0 to 255; 255 in a field means any
 * value.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A date as sent on the wire: year less 1900, month, day, weekday (1 Monday); 255 is any.
 */
@NiagaraType
public final class BHMIDate extends BSimple
{
  public static final BHMIDate DEFAULT = new BHMIDate(255, 255, 255, 255);

  public static BHMIDate make(int rawYear, int month, int day, int weekday) { return new BHMIDate(rawYear, month, day, weekday); }

  private BHMIDate(int rawYear, int month, int day, int weekday)
  {
    // Masking turns signed byte input into 0 to 255, so a byte of -1 from the decoder becomes 255,
    // the "any" value.
    this.rawYear = rawYear & 0xff;
    this.month = month & 0xff;
    this.day = day & 0xff;
    this.weekday = weekday & 0xff;
  }

  public int getRawYear() { return rawYear; }
  /**
   * An "any" year gives -1; otherwise the result is the raw year plus 1900, so 124 gives 2024.
   */
  public int getYear() { return rawYear == 255 ? -1 : rawYear + 1900; }
  public int getMonth() { return month; }
  public int getDayOfMonth() { return day; }
  public int getDayOfWeek() { return weekday; }

  /** The same date as a BACnet date. */
  public javax.baja.bacnet.datatypes.BBacnetDate toBacnet() { return javax.baja.bacnet.datatypes.BBacnetDate.make(rawYear, month, day, weekday); }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BHMIDate && ((BHMIDate)o).rawYear == rawYear && ((BHMIDate)o).month == month
        && ((BHMIDate)o).day == day && ((BHMIDate)o).weekday == weekday;
  }

  /**
   * Each field fits in 8 bits, so the packed hash differs for any two dates that differ.
   */
  @Override
  public int hashCode() { return (rawYear << 24) | (month << 16) | (day << 8) | weekday; }

  /**
   * An "any" year prints as -1.
   */
  @Override
  public String toString() { return getYear() + "-" + month + "-" + day + " (" + weekday + ")"; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIDate.class);

  private final int rawYear, month, day, weekday;
}
