package com.honeywell.honplantcontroller.hmi.comm;

import javax.baja.sys.BasicContext;

/**
 * The context of a change that comes from the HMI device (the panel's fast access lists mirrored
 * in the station): the station's listeners do not send it back to the panel.
 */
public class UpdateFromHMIDeviceContext extends BasicContext
{
}
