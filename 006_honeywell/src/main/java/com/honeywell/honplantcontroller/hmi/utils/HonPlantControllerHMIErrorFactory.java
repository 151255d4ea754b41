package com.honeywell.honplantcontroller.hmi.utils;

import javax.baja.bacnet.datatypes.BErrorType;
import javax.baja.bacnet.io.ErrorException;

public class HonPlantControllerHMIErrorFactory {	
	private HonPlantControllerHMIErrorFactory() {}

	/**
	 * Create an ErrorException for an alarm database error
	 * (error class 3, error code 131).
	 * @return <code>ErrorException</code> type object
	 */
	public static ErrorException makeAlarmDbError() {

		return new ErrorException(new BErrorType(3, 131));

	}
	
	/**
	 * Create an ErrorException for invalid indices
	 * (error class 3, error code 42).
	 * @return <code>ErrorException</code> type object
	 */
	public static ErrorException makeInvalidIndicesError() {

		return new ErrorException(new BErrorType(3, 42));

	}
}
