/*
 * Lets an extension set up and return its own alarm source info.
 */
package com.honeywell.iocreation.util;

import javax.baja.alarm.BAlarmSourceInfo;

public interface IHonSensorFailureExtSupport {
	public void setAlarmSupportSourceAspPerExt();
	public BAlarmSourceInfo getAlarmSourceInfoForExt();

}
