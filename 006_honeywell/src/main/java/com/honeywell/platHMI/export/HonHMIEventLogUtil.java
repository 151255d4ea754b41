/*
 * Adapts the shared event-log utility to the HMI. Object identifiers are resolved through the HMI
 * network, new records are HMI event-log records, and an alarm counts as visible only when the
 * current HMI user has some permission on the alarm's source control point. A single instance is
 * kept in the public static field util.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.honeywell.honplantcontroller.hmi.alarm.HMIAlarmSummary;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.user.BUser;

public final class HonHMIEventLogUtil extends HonCommonEventLogUtil {	
	public static HonHMIEventLogUtil util = new HonHMIEventLogUtil(); 

	protected BBacnetObjectIdentifier lookupObjectId(BOrd objectOrd) {
		BHMIObjectIdentifier objectIdentifier = BHMINetwork.network().lookupBacnetObjectId(objectOrd);
		// Gives null when the network finds no identifier for the ord; otherwise it converts the
		// HMI identifier to its BACnet form.
		return (objectIdentifier != null ? objectIdentifier.toBacnet(): null);
	}

	@Override
	protected BHonCommonEventLogRecord createNewEventLog() {
		return new BHonHMIEventLogRecord();
	}

	@Override
	protected boolean isAlarmSourceVisibleInHMI(BAlarmRecord alarmRecord) {
		BControlPoint controlPoint = HMIAlarmSummary.getAlarmSourceControlPointOrd(alarmRecord);
		BUser user = null;
		// The current HMI user name is looked up as a Niagara user, and the null user is passed
		// when no match is present. An empty permission set for that user on the control point
		// hides the alarm.
		boolean emptyAlarmSourceACL = HonPlantControllerUserUtils.getUserPermissionForUser(HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).isPresent() ? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).get() : user, controlPoint).isEmpty(); 
	    if (emptyAlarmSourceACL) {
	    	return false;
	    }
		return true;
	}

	
}
