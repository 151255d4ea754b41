// Stand-in for the maker's BACnet helper module: what an exported event log needs of the
// station's side: the object identifier of an exported component, a new log record, and whether
// an alarm's source is visible to the panel's user.
package com.honeywell.honbacnethelper.export.common;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;

public abstract class HonCommonEventLogUtil {
  protected abstract BBacnetObjectIdentifier lookupObjectId(BOrd objectOrd);
  protected abstract BHonCommonEventLogRecord createNewEventLog();
  protected abstract boolean isAlarmSourceVisibleInHMI(BAlarmRecord alarmRecord);
}
