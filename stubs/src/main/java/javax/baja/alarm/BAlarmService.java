// Stand-in for the host framework's alarm service: the service in the Services folder that holds
// the alarm classes (as its children) to which sources route their alarms, and the alarm database
// of the routed records; an ack of a record goes to the record's source.
package javax.baja.alarm;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService extends BComponent {
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  private final BAlarmDatabase alarmDb = new BAlarmDatabase();

  /** The alarm class of the name, or null. */
  public BAlarmClass lookupAlarmClass(String name) {
    BValue v = get(name);
    return v instanceof BAlarmClass ? (BAlarmClass)v : null;
  }

  public BAlarmDatabase getAlarmDb() { return alarmDb; }

  /** Acknowledges the record at its source (an alarm source component found by the record's first ord). */
  public void doAckAlarm(BAlarmRecord record) {
    BObject source = record.getSource().isNull() ? null : record.getSource().get(0).get(this);
    if (source instanceof BIAlarmSource) ((BIAlarmSource)source).ackAlarm(record);
  }

  @Override public Type getType() { return TYPE; }
}
