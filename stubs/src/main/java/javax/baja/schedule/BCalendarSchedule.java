// Stand-in for the host framework's calendar schedule: its out tells whether today is one of its
// days; the stand-in holds no days, so out stays false.
package javax.baja.schedule;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCalendarSchedule extends BAbstractSchedule {
  public static final Property out = newProperty(Flags.READONLY, new BStatusBoolean(false), null);
  public static final Type TYPE = Sys.loadType(BCalendarSchedule.class);

  @Override public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  @Override public Type getType() { return TYPE; }
}
