/*
 * Checks that AlarmTimestampComparator sorts alarm sources by the timestamp of their alarm record,
 * newest first, with a source that has no record sorted after all others. The helper builds each
 * source from a slot ord and a record stamped at the given millisecond time. The test first
 * compares pairs directly and then sorts a mixed list.
 */
package com.honeywell.honplantcontroller.hmi.alarm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSource;
import javax.baja.naming.BOrd;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;

import org.junit.jupiter.api.Test;

/** The order of the open alarm sources the recipient sorts: newest alarm first, equal times equal, no alarm last. */
class AlarmSourceOrderTest {
  private static BAlarmSource source(String name, long millis) {
    BAlarmRecord r = new BAlarmRecord();
    r.setTimestamp(BAbsTime.make(millis));
    return new BAlarmSource(BOrdList.make(BOrd.make("slot:/" + name)), r);
  }

  @Test
  void newerAlarmComesFirstAndSameTimeComparesEqual() {
    AlarmTimestampComparator c = new AlarmTimestampComparator(null);
    BAlarmSource older = source("a", 1000), newer = source("b", 2000), same = source("c", 2000);
    // compare returns 1 when the first source holds the older alarm, so 1000 ms against 2000 ms
    // sorts the older one after the newer one.
    assertEquals(1, c.compare(older, newer));
    assertEquals(-1, c.compare(newer, older));
    assertEquals(0, c.compare(newer, same));
    assertEquals(0, c.compare(same, newer));

    BAlarmSource none = new BAlarmSource(BOrdList.make(BOrd.make("slot:/d")), null);
    List<BAlarmSource> sources = new ArrayList<>(List.of(older, none, newer));
    sources.sort(c);
    assertEquals(List.of(newer, older, none), sources);
  }
}
