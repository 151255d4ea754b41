// Stand-in for the host framework's string schedule: a weekly schedule of string values.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStringSchedule extends BWeeklySchedule {
  public static final Property in = newProperty(0, new BStatusString("", BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusString(""), null);
  public static final Property defaultOutput = newProperty(0, new BStatusString(""), null);
  public static final Type TYPE = Sys.loadType(BStringSchedule.class);

  @Override public BStatusString getOut() { return (BStatusString)get(out); }

  @Override public Type getType() { return TYPE; }
}
