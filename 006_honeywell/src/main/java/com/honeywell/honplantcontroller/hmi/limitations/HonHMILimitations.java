/*
 * Holds fixed upper limits for element counts, name lengths and message sizes, each as a static
 * getter returning a constant, in a class that cannot be instantiated.
 */
package com.honeywell.honplantcontroller.hmi.limitations;

/**
 * This class holds the limits on the number of elements that can be configured
 * in the HON PC Client.
 *
 */
public class HonHMILimitations {

	public static boolean limitsEnabled = false;

	/**
	 * Private so the class is used only through its static getters.
	 */
	private HonHMILimitations() {
	}

	/**
	 * Each getter returns a literal, so changing a limit means editing the constant returned here;
	 * callers get no configurable value.
	 */
	public static final int getMaxNumberOfFastAccessLists() {
		return 100;
	}

	public static final int getMaxNumberOfPointsPerFastAccessList() {
		return 50;
	}

	public static final int getMaxLengthOfFastAccessListName() {
		return 32;
	}

	public static final int getMaxNumberOfPointsInAlarm() {
		return 4100;
	}

	public static final int getMaxNumberOfUnacknowlagedAlarms() {
		return 65535;
	}

	public static final int getMaxNumberOfEntriesInHistory() {
		return 65535;
	}

	public static final int getMaxNumberOfExportedPoints() {
		return 4100;
	}

	public static final int getMaxNumberOfPointsInManual() {
		return 4100;
	}

	public static final int getMaxNumberOfSchedules() {
		return 100;
	}

	public static final int getMaxExceptionsPerSchedule() {
		return -1;
	}

	public static final int getMaxTimeValuesPerDayForWeelkySchedules() {
		return 30;
	}

	public static final int getMaxTimeValuesPerDayForExceptionSchedules() {
		return 30;
	}

	public static final int getMaxNumberOfPointsAssignedToASchedule() {
		return 70;
	}

	public static final int getMaxNumberOfCalendars() {
		return 100;
	}

	public static final int getMaxNumberOfEntriesPerCalendar() {
		return 50;
	}

	public static final int getMaxNumberOfUsers() {
		return 20;
	}
	
	public static final int getMaxLengthOfPointName() {
		return 504;
	}
	
	public static final int getMaxLengthOfDescription() {
		return 504;
	}
	
	public static final int getMaxLengthOfStateText() {
		return 504;
	}
	
	public static final int getMaxLengthOfPlantName() {
		return 504;
	}
	
	/**
	 * @return the maxBytesPerLoginMsg
	 */
	public static int getMaxBytesPerLoginMsg() {
		return 441;
	}
	
	/**
	 * @return the maxBytesPerDataSyncMsg
	 */
	public static int getMaxBytesPerDataSyncMsg() {
		// HMIDynamicDataSyncMessage uses this both as the full size each operation's encoded bytes
		// are split to and as the fill limit when packing chunks into one message.
		return 420;
	}
	
}
