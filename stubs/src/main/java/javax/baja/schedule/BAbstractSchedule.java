// Stand-in for the host framework's schedule: a component whose out the schedule computes.
package javax.baja.schedule;

import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractSchedule extends BComponent {
  public static final Type TYPE = Sys.loadType(BAbstractSchedule.class);

  /** The schedule's output now. */
  public abstract BStatusValue getOut();

  @Override public Type getType() { return TYPE; }
}
