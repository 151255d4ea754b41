/*
 * Immutable time of day kept as four wire bytes, each masked to 0-255 on construction, where 255
 * in a field means any value. It converts to a BACnet time field for field.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A time of day as sent on the wire: hour, minute, second, hundredths; 255 is any.
 */
@NiagaraType
public final class BHMITime extends BSimple
{
  /**
   * All four fields are 255, which makes this a fully unspecified time.
   */
  public static final BHMITime DEFAULT = new BHMITime(255, 255, 255, 255);

  public static BHMITime make(int hour, int minute, int second, int hundredth) { return new BHMITime(hour, minute, second, hundredth); }

  private BHMITime(int hour, int minute, int second, int hundredth)
  {
    // Masking keeps only the low byte: 256 becomes 0 and -1 becomes 255.
    this.hour = hour & 0xff;
    this.minute = minute & 0xff;
    this.second = second & 0xff;
    this.hundredth = hundredth & 0xff;
  }

  public int getHour() { return hour; }
  public int getMinute() { return minute; }
  public int getSecond() { return second; }
  public int getHundredth() { return hundredth; }

  /** The same time as a BACnet time. */
  public javax.baja.bacnet.datatypes.BBacnetTime toBacnet() { return javax.baja.bacnet.datatypes.BBacnetTime.make(hour, minute, second, hundredth); }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BHMITime && ((BHMITime)o).hour == hour && ((BHMITime)o).minute == minute
        && ((BHMITime)o).second == second && ((BHMITime)o).hundredth == hundredth;
  }

  @Override
  public int hashCode() { return (hour << 24) | (minute << 16) | (second << 8) | hundredth; }

  @Override
  public String toString() { return String.format("%02d:%02d:%02d.%02d", hour, minute, second, hundredth); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMITime.class);

  private final int hour, minute, second, hundredth;
}
