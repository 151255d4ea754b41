// Stand-in for the host framework's alarm recipient: linked from the alarm topic of alarm classes
// to its routeAlarm action, it handles each record routed to it.
package javax.baja.alarm;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAlarmRecipient extends BComponent {
  public static final Action routeAlarm = newAction(0, new BAlarmRecord(), null);
  public static final Type TYPE = Sys.loadType(BAlarmRecipient.class);

  public void routeAlarm(BAlarmRecord record) { invoke(routeAlarm, record, null); }

  public void doRouteAlarm(BAlarmRecord record) { handleAlarm(record); }

  /** Takes a record routed to the recipient. */
  public abstract void handleAlarm(BAlarmRecord record);

  @Override public Type getType() { return TYPE; }
}
