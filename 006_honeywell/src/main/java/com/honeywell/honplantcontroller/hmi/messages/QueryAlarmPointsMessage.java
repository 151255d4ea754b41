package com.honeywell.honplantcontroller.hmi.messages;

import com.honeywell.honplantcontroller.hmi.enums.BHMIAlarmLevelEnum;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.datatypes.BBacnetUnsigned;

/**
 * This class will read the alarm request data received from the physical in a format of bytes
 *
 */
public class QueryAlarmPointsMessage {
	
	/**
	 * level
	 */
	private BHMIAlarmLevelEnum alarmLevel;
	
	/**
	 * start index of points
	 */
	private int startIndex;
	
	/**
	 * stop index of points
	 */
	private int stopIndex;

	/**
	 * constructor for this class
	 * 
	 * @param alarmRequestMessage
	 *            Bytes received through alarm query
	 */
	public QueryAlarmPointsMessage(byte[] alarmRequestMessage) {
		if (alarmRequestMessage != null && alarmRequestMessage.length > 2) {
			AsnInputStream inputStream = new AsnInputStream(alarmRequestMessage);
			try {
				BBacnetUnsigned level1 = inputStream.readUnsigned(0);
				BBacnetUnsigned level2 = inputStream.readUnsigned(1);
				BBacnetUnsigned level3 = inputStream.readUnsigned(2);
				
				alarmLevel = BHMIAlarmLevelEnum.make(level1.getInt());
				startIndex = level2.getInt();
				stopIndex = level3.getInt();
				
			} catch (Exception e) {
				HonPlantControllerHMILogger.finest(e.getMessage());
			}
		}
	}

	public BHMIAlarmLevelEnum getHmiAlarmLevel() {
		return alarmLevel;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getStopIndex() {
		return stopIndex;
	}
}
