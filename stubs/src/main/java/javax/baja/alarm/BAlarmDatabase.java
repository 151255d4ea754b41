// Stand-in for the host framework's alarm database: in memory, the records the alarm classes of
// the alarm service route (the same records their sources keep changing), read and updated
// through connections.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrdList;
import javax.baja.sys.Context;

public class BAlarmDatabase {
  private final List<BAlarmRecord> records = new ArrayList<>();

  public AlarmDbConnection getDbConnection(Context cx) { return new AlarmDbConnection(this); }

  /** Keeps a routed record (once). */
  synchronized void append(BAlarmRecord record) {
    for (BAlarmRecord r : records) if (r == record || same(r, record)) return;
    records.add(record);
  }

  private static boolean same(BAlarmRecord a, BAlarmRecord b) {
    return a.getSource().equals(b.getSource()) && a.getTimestamp().equals(b.getTimestamp());
  }

  synchronized List<BAlarmRecord> forSource(BOrdList source) {
    List<BAlarmRecord> list = new ArrayList<>();
    for (BAlarmRecord r : records) if (r.getSource().equals(source)) list.add(0, r);
    return list;
  }

  /** The stored record of the same source and time as the record, or null. */
  public synchronized BAlarmRecord find(BAlarmRecord record) {
    for (BAlarmRecord r : records) if (same(r, record)) return r;
    return null;
  }

  synchronized void update(BAlarmRecord record) {
    BAlarmRecord r = find(record);
    if (r == null || r == record) return;
    r.setSourceState(record.getSourceState());
    r.setAckState(record.getAckState());
    r.setAckTime(record.getAckTime());
    r.setUser(record.getUser());
  }
}
