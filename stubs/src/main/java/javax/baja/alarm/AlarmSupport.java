// Stand-in for the host framework's alarm support of a source: it makes the source's alarm
// records (to offnormal, to fault, to normal), keeps the ones still open (not yet both normal and
// acknowledged), acknowledges them, and routes each record to the source's alarm class (found by
// name in the station's alarm service, when there is one).
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;

public class AlarmSupport {
  private final BIAlarmSource source;
  private volatile String alarmClass;
  private final List<BAlarmRecord> open = new ArrayList<>();

  public AlarmSupport(BIAlarmSource source, String alarmClass) {
    this.source = source;
    this.alarmClass = alarmClass;
  }

  public String getAlarmClass() { return alarmClass; }
  public void setAlarmClass(String alarmClass) { this.alarmClass = alarmClass; }

  public synchronized List<BAlarmRecord> getOpenAlarms() { return new ArrayList<>(open); }

  /** The alarm class the records go to, or null without an alarm service or class of that name. */
  public BAlarmClass lookupAlarmClass() {
    try {
      BComponent service = Sys.getService(BAlarmService.TYPE);
      return ((BAlarmService)service).lookupAlarmClass(alarmClass);
    }
    catch (ServiceNotFoundException e) {
      return null;
    }
  }

  /** Whether the alarm class asks for an ack of a transition into the state. */
  public boolean isAckRequired(BSourceState state) {
    BAlarmClass c = lookupAlarmClass();
    return c != null && c.getAckRequired().includes(state);
  }

  /** A new record; to normal also makes the open records normal and closes the acknowledged ones. */
  private BAlarmRecord record(BAlarmState state, BFacets data) {
    BAlarmRecord r = new BAlarmRecord();
    synchronized (this) {
      r.setTimestamp(BAbsTime.now());
      if (source instanceof BComponent) r.setSource(javax.baja.naming.BOrdList.make(((BComponent)source).getSlotPathOrd()));
      BAlarmClass c = lookupAlarmClass();
      if (c != null) r.setPriority(c.getPriority().get(state == BAlarmState.fault ? BSourceState.fault : state == BAlarmState.normal ? BSourceState.normal : BSourceState.offnormal));
      r.setSourceState(state);
      r.setAlarmClass(alarmClass);
      r.setAlarmData(data == null ? BFacets.NULL : data);
      if (state == BAlarmState.normal) {
        for (BAlarmRecord o : open) o.setSourceState(BAlarmState.normal);
        open.removeIf(BAlarmRecord::isAcknowledged);
      }
      else open.add(r);
    }
    route(r);
    return r;
  }

  private void route(BAlarmRecord r) {
    BAlarmClass c = lookupAlarmClass();
    if (c != null) c.route(r);
  }

  public BAlarmRecord toOffnormal(BFacets data, Context cx) { return record(BAlarmState.offnormal, data); }
  public BAlarmRecord toFault(BFacets data, Context cx) { return record(BAlarmState.fault, data); }
  public BAlarmRecord newFaultAlarm(BFacets data) { return record(BAlarmState.fault, data); }
  public BAlarmRecord toNormal(BFacets data, Context cx) { return record(BAlarmState.normal, data); }

  /** Acknowledges the record and each open alarm of this source it stands for (a record without time: all). */
  public void ackAlarm(BAlarmRecord ack) {
    synchronized (this) {
      ack.ack();
      for (BAlarmRecord r : open) if (r.getTimestamp().equals(ack.getTimestamp()) || ack.getTimestamp().isNull()) r.ack();
      open.removeIf(r -> r.isNormal() && r.isAcknowledged());
    }
    route(ack);
  }
}
