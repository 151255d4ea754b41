// Stand-in for the host framework's alarm support of a source: it makes the source's alarm
// records (to normal, offnormal, fault), keeps the ones still open and acknowledges them.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;

public class AlarmSupport {
  private final BIAlarmSource source;
  private final String alarmClass;
  private final List<BAlarmRecord> open = new ArrayList<>();

  public AlarmSupport(BIAlarmSource source, String alarmClass) {
    this.source = source;
    this.alarmClass = alarmClass;
  }

  public synchronized List<BAlarmRecord> getOpenAlarms() { return new ArrayList<>(open); }

  private synchronized BAlarmRecord record(BAlarmState state, BFacets data) {
    BAlarmRecord r = new BAlarmRecord();
    r.setTimestamp(BAbsTime.now());
    if (source instanceof BComponent) r.setSource(((BComponent)source).getSlotPathOrd());
    r.setSourceState(state);
    r.setAlarmClass(alarmClass);
    r.setAlarmData(data == null ? BFacets.NULL : data);
    if (state == BAlarmState.normal) open.clear(); else open.add(r);
    return r;
  }

  public BAlarmRecord toOffnormal(BFacets data, Context cx) { return record(BAlarmState.offnormal, data); }
  public BAlarmRecord toFault(BFacets data, Context cx) { return record(BAlarmState.fault, data); }
  public BAlarmRecord toNormal(BFacets data, Context cx) { return record(BAlarmState.normal, data); }

  /** Acknowledges the record and each open alarm of this source it stands for. */
  public synchronized void ackAlarm(BAlarmRecord ack) {
    ack.ack();
    for (BAlarmRecord r : open) if (r.getTimestamp().equals(ack.getTimestamp()) || ack.getTimestamp().isNull()) r.ack();
  }
}
