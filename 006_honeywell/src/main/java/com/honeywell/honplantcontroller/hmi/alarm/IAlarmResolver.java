/*
 * Declares how alarm data is queried and handled in urgent, high and low priority groups: counts
 * and record lists for all alarms and for unacknowledged ones, each wrapped in Optional, plus
 * acknowledgement, collection and clearing per device or per priority, and timing strings.
 */
package com.honeywell.honplantcontroller.hmi.alarm;

import com.honeywell.honplantcontroller.hmi.messages.RequestAlarmAckMessage;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.util.List;
import java.util.Optional;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmSource;

public interface IAlarmResolver {

    /**
     * An empty Optional means no count is available, which callers must keep apart from a count of
     * zero.
     */
    Optional<Integer> getUnAckAlarmCount();

    Optional<Integer> getUrgentUnAckAlarmCount();

    Optional<Integer> getHighUnAckAlarmCount();

    Optional<Integer> getLowUnAckAlarmCount();

    Optional<Integer> getAlarmCount();

    Optional<Integer> getUrgentAlarmCount();

    Optional<Integer> getHighAlarmCount();

    Optional<Integer> getLowAlarmCount();

    Optional<List<BAlarmRecord>> getUrgentUnAckAlarms();

    Optional<List<BAlarmRecord>> getHighUnAckAlarms();

    Optional<List<BAlarmRecord>> getLowUnAckAlarms();

    Optional<List<BAlarmRecord>> getUnAckAllAlarms();

    Optional<List<BAlarmRecord>> getUrgentAlarms();

    Optional<List<BAlarmRecord>> getHighAlarms();
    
    Optional<List<BAlarmRecord>> getLowAlarms();

    Optional<List<BAlarmRecord>> getAlarms();

    boolean acknowledgeAlarm(BIAlarmSource alarmSource, RequestAlarmAckMessage requestMessage);

    void collectActiveAlarms(BHonHMIDevice bHonHmiDevice);

    void collectUnackedAlarms(BHonHMIDevice bHonHmiDevice);

    /**
     * These four return text for the times around fetching alarm sources and walking alarm
     * records.
     */
    String getTimeBeforeGettingAlarmSources();

    String getTimeAfterGettingAlarmSources();

    String getTimeBeforeStartingRecurssionOfAlarmRecords();

    String getTimeAfterCompletingRecurssionOfAlarmRecords();
   
    void collectActiveAlarms(int priority);

    void collectUnackedAlarms(int priority);

    void clearActiveAlarms();

    void clearUnackedAlarms();

    boolean isAnyAlarmPresent(int priority);
}
