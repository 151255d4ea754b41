// Stand-in for the host framework's BACnet time: hour, minute, second, hundredth.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetTime extends BSimple {
  public static final BBacnetTime DEFAULT = new BBacnetTime(255, 255, 255, 255);
  public static final Type TYPE = Sys.loadType(BBacnetTime.class);

  private final int hour, minute, second, hundredth;

  private BBacnetTime(int hour, int minute, int second, int hundredth) {
    this.hour = hour;
    this.minute = minute;
    this.second = second;
    this.hundredth = hundredth;
  }

  public static BBacnetTime make(int hour, int minute, int second, int hundredth) { return new BBacnetTime(hour, minute, second, hundredth); }

  public int getHour() { return hour; }
  public int getMinute() { return minute; }
  public int getSecond() { return second; }
  public int getHundredth() { return hundredth; }

  @Override public boolean equals(Object o) { return o instanceof BBacnetTime && o.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
  @Override public String toString() { return String.format("%02d:%02d:%02d.%02d", hour, minute, second, hundredth); }
  @Override public Type getType() { return TYPE; }
}
