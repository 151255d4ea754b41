// Stand-in for the host framework's alarm class: it takes the alarm records its sources route to
// it, counts the open (not yet both normal and acknowledged), in-alarm (not normal) and unacked
// ones, and fires each routed record on its alarm topic to the recipients linked to it; the alarm
// service it is in keeps the alarms in its database. Its priorities give the records theirs.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BAlarmClass extends BComponent {
  public static final Property ackRequired = newProperty(0, BAlarmTransitionBits.ALL, null);
  public static final Property priority = newProperty(0, BAlarmPriorities.DEFAULT, null);
  public static final Property openAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property inAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Property unackedAlarmCount = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Topic alarm = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BAlarmClass.class);

  private final List<BAlarmRecord> records = new ArrayList<>();

  public BAlarmTransitionBits getAckRequired() { return (BAlarmTransitionBits)get(ackRequired); }
  public void setAckRequired(BAlarmTransitionBits v) { set(ackRequired, v, null); }
  public BAlarmPriorities getPriority() { return (BAlarmPriorities)get(priority); }
  public void setPriority(BAlarmPriorities v) { set(priority, v, null); }
  public int getOpenAlarmCount() { return getInt(openAlarmCount); }
  public int getInAlarmCount() { return getInt(inAlarmCount); }
  public int getUnackedAlarmCount() { return getInt(unackedAlarmCount); }

  /** Takes a record (a new alarm, or a normal or an ack of one it holds), counts again and fires it. */
  public void route(BAlarmRecord record) {
    int open = 0, in = 0, unacked = 0;
    synchronized (records) {
      if (!record.isNormal() && !records.contains(record)) records.add(record);
      records.removeIf(r -> r.isNormal() && r.isAcknowledged());
      for (BAlarmRecord r : records) {
        open++;
        if (!r.isNormal()) in++;
        if (!r.isAcknowledged()) unacked++;
      }
    }
    if (!record.isNormal() && getParent() instanceof BAlarmService) ((BAlarmService)getParent()).getAlarmDb().append(record);
    setInt(openAlarmCount, open, null);
    setInt(inAlarmCount, in, null);
    setInt(unackedAlarmCount, unacked, null);
    fire(alarm, record);
  }

  @Override public Type getType() { return TYPE; }
}
