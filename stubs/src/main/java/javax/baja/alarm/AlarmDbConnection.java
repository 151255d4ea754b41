// Stand-in for the host framework's connection to the alarm database: the records of a source
// (newest first) and the update of a record. A closed connection refuses to be used.
package javax.baja.alarm;

import java.util.List;

import javax.baja.naming.BOrdList;
import javax.baja.sys.Cursor;

public class AlarmDbConnection implements AutoCloseable {
  private final BAlarmDatabase db;
  private volatile boolean closed;

  AlarmDbConnection(BAlarmDatabase db) { this.db = db; }

  private void check() {
    if (closed) throw new IllegalStateException("alarm database connection closed");
  }

  /** The records of the source, newest first. */
  public Cursor<BAlarmRecord> getAlarmsForSource(BOrdList source) {
    check();
    List<BAlarmRecord> list = db.forSource(source);
    return new Cursor<BAlarmRecord>() {
      private int at = -1;
      @Override public boolean next() { return ++at < list.size(); }
      @Override public BAlarmRecord get() { return list.get(at); }
    };
  }

  /** Writes the record's state into the stored record of the same source and time. */
  public void update(BAlarmRecord record) {
    check();
    db.update(record);
  }

  @Override
  public void close() { closed = true; }
}
