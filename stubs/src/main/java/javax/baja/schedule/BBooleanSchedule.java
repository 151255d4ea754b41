// Stand-in for the host framework's boolean schedule: a weekly schedule of boolean values.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanSchedule extends BWeeklySchedule {
  public static final Property in = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusBoolean(false), null);
  public static final Property defaultOutput = newProperty(0, new BStatusBoolean(false), null);
  public static final Type TYPE = Sys.loadType(BBooleanSchedule.class);

  @Override public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  @Override public Type getType() { return TYPE; }
}
