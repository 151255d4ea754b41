package com.honeywell.honplantcontroller.hmi.alarm;

import java.util.Comparator;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSource;

/**
 * Comparator to compare the {@link BAlarmSource} based on its alarm's TimeStamp.
 */
class AlarmTimestampComparator implements Comparator<BAlarmSource> {

  final BHMIAlarmConsoleRecipient recipient;

  AlarmTimestampComparator(BHMIAlarmConsoleRecipient recipient) {
    this.recipient = recipient;
  }

  @Override
  public int compare(BAlarmSource source1, BAlarmSource source2) {
    int retVal = 0;
    try {
      BAlarmRecord alarm1 = source1.getCurrentAlarm();
      BAlarmRecord alarm2 = source2.getCurrentAlarm();
      if (alarm1 == null || alarm2 == null) {
        // sources without a current alarm come last
        return Boolean.compare(alarm1 == null, alarm2 == null);
      }

      if (alarm1.getTimestamp().isBefore(alarm2.getTimestamp())) {
        return 1;
      } else if (alarm2.getTimestamp().isBefore(alarm1.getTimestamp())) {
        return -1;
      }
    } catch (Exception ex) {
      // sources that cannot be read are treated as equal
    }

    return retVal;
  }
}
