// Stand-in for the host framework's BACnet time stamp in its date-time form: context tag 2 around
// an application date and time, read from ASN.1 and turned into an absolute time (local time).
package javax.baja.bacnet.datatypes;

import java.time.LocalDateTime;
import java.time.ZoneId;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetTimeStamp extends BSimple {
  public static final Type TYPE = Sys.loadType(BBacnetTimeStamp.class);

  private BBacnetDate date = BBacnetDate.DEFAULT;
  private BBacnetTime time = BBacnetTime.DEFAULT;

  public BBacnetTimeStamp() {}

  /** Reads the date-time choice: opening tag 2, date, time, closing tag 2. */
  public void readAsn(AsnInput in) throws AsnException {
    if (in.peekTag() != 2 || in.isValueTag(2)) throw new AsnException("time stamp is not a date-time");
    in.skipTag();
    date = in.readDate();
    time = in.readTime();
    in.skipTag();
  }

  public BAbsTime toBAbsTime() {
    LocalDateTime t = LocalDateTime.of(date.getRawYear() + 1900, date.getMonth(), date.getDay(), time.getHour(), time.getMinute(), time.getSecond(), time.getHundredth() * 10000000);
    return BAbsTime.make(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
  }

  @Override public boolean equals(Object o) { return o instanceof BBacnetTimeStamp && o.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
  @Override public String toString() { return date + " " + time; }
  @Override public Type getType() { return TYPE; }
}
