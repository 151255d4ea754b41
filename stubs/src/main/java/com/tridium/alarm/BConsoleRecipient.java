// Stand-in for the host framework's alarm console recipient: it keeps the alarms routed to it and
// answers, from the alarm database, which of them are still open (not both normal and
// acknowledged) and which sources they are of.
package com.tridium.alarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmDatabase;
import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.BAlarmSource;
import javax.baja.naming.BOrdList;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.IterableCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BConsoleRecipient extends BAlarmRecipient {
  public static final Type TYPE = Sys.loadType(BConsoleRecipient.class);

  protected static final Logger logger = Logger.getLogger("alarm.console");

  private final List<BAlarmRecord> received = new ArrayList<>();

  @Override
  public synchronized void handleAlarm(BAlarmRecord record) {
    if (record.isNormal()) return;
    for (BAlarmRecord r : received) if (r.getSource().equals(record.getSource()) && r.getTimestamp().equals(record.getTimestamp())) return;
    received.add(record);
  }

  private static BAlarmDatabase db() { return ((BAlarmService)Sys.getService(BAlarmService.TYPE)).getAlarmDb(); }

  /** The open records routed here, as the alarm database holds them, oldest first. */
  private synchronized List<BAlarmRecord> open() {
    List<BAlarmRecord> list = new ArrayList<>();
    BAlarmDatabase db = db();
    for (Iterator<BAlarmRecord> it = received.iterator(); it.hasNext();) {
      BAlarmRecord r = db.find(it.next());
      if (r == null || (r.isNormal() && r.isAcknowledged())) it.remove();
      else list.add(r);
    }
    return list;
  }

  public Cursor<BAlarmRecord> getOpenAlarms(Context cx) { return cursor(open()); }

  /** The sources of the open records, each with its newest record. */
  public IterableCursor<BAlarmSource> getOpenAlarmSources(Context cx) {
    Map<BOrdList, BAlarmRecord> newest = new LinkedHashMap<>();
    for (BAlarmRecord r : open()) newest.put(r.getSource(), r);
    List<BAlarmSource> sources = new ArrayList<>();
    newest.forEach((k, v) -> sources.add(new BAlarmSource(k, v)));
    return cursor(sources);
  }

  /** The query the open alarms are answered from. */
  public String getInitialAlarmQuery(Context cx) { return "open alarms routed to " + getName(); }

  private static <T> IterableCursor<T> cursor(List<T> list) {
    return new IterableCursor<T>() {
      private int at = -1;
      @Override public boolean next() { return ++at < list.size(); }
      @Override public T get() { return list.get(at); }
      @Override public Iterator<T> iterator() { return list.iterator(); }
    };
  }

  @Override public Type getType() { return TYPE; }
}
