// Stand-in for the host framework's alarm service: the service in the Services folder that holds
// the alarm classes (as its children) to which sources route their alarms.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService extends BComponent {
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  /** The alarm class of the name, or null. */
  public BAlarmClass lookupAlarmClass(String name) {
    BValue v = get(name);
    return v instanceof BAlarmClass ? (BAlarmClass)v : null;
  }

  @Override public Type getType() { return TYPE; }
}
