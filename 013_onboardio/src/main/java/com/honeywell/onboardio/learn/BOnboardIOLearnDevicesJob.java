/*
 * Device discovery job. When run, it asks the network's platform for the controller's model and
 * records that model as a single learned entry under learnedDevices. It then reports completion.
 */
package com.honeywell.onboardio.learn;

import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.enums.BOnboardIODeviceModel;

import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Device discovery: asks the controller's onboard IO for the controller's model.
 */
public class BOnboardIOLearnDevicesJob extends BJob
{
    public static final Property learnedDevices = newProperty(0, new BFolder(), null);

    public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }

    public static final Type TYPE = Sys.loadType(BOnboardIOLearnDevicesJob.class);
    public Type getType() { return TYPE; }

    private final BOnboardIONetwork network;

    /**
     * doRun reaches the platform through network, so a job that is meant to run must be built with
     * the network constructor.
     */
    public BOnboardIOLearnDevicesJob() { this(null); }

    public BOnboardIOLearnDevicesJob(BOnboardIONetwork network)
    {
        this.network = network;
    }

    protected void doRun(Context cx) throws Exception
    {
        BOnboardIODeviceModel model = network.getPlatform().getModel();
        // The entry is named after the model's tag. SlotPath escapes the tag so that it forms a
        // legal slot name.
        getLearnedDevices().add(SlotPath.escape(model.getTag()), new BOnboardIOLearnDeviceEntry(model));
        progress(100);
    }
}
