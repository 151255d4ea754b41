package com.honeywell.onboardio;

import com.honeywell.onboardio.learn.BOnboardIOLearnDevicesJob;
import com.honeywell.onboardio.platform.OnboardIOPlatform;
import com.honeywell.onboardio.util.BClNPollScheduler;
import com.tridium.ndriver.BNNetwork;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network of the controller's onboard IO: its devices are the controller's terminals. Points
 * are polled by the poll scheduler, numeric points also by the alarm poll scheduler.
 */
public class BOnboardIONetwork extends BNNetwork
{
    public static final Property alarmPollScheduler = newProperty(0, new BClNPollScheduler(), null);

    public BClNPollScheduler getAlarmPollScheduler() { return (BClNPollScheduler)get(alarmPollScheduler); }
    public void setAlarmPollScheduler(BClNPollScheduler v) { set(alarmPollScheduler, v, null); }

    public static final Type TYPE = Sys.loadType(BOnboardIONetwork.class);
    public Type getType() { return TYPE; }

    public static boolean d;

    private final OnboardIOPlatform platform = new OnboardIOPlatform();

    public BOnboardIONetwork() { }

    public Type getDeviceType() { return BOnboardIODevice.TYPE; }
    public Type getDeviceFolderType() { return BOnboardIODeviceFolder.TYPE; }

    /**
     * The controller's onboard IO.
     */
    public OnboardIOPlatform getPlatform() { return platform; }

    public void started() throws Exception
    {
        super.started();
        platform.init();
    }

    /**
     * Submits the job that discovers the controller.
     */
    public BOrd submitDeviceDiscoveryJob()
    {
        return new BOnboardIOLearnDevicesJob(this).submit(null);
    }
}
