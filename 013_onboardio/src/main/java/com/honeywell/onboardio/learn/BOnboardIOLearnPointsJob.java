/*
 * Point discovery job. When run, it turns each terminal of the device's model into a learned point
 * entry under learnedPoints, in the terminal order the device returns. It then reports completion.
 */
package com.honeywell.onboardio.learn;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;

import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * Point discovery: lists the terminals of the device's model.
 */
public class BOnboardIOLearnPointsJob extends BJob
{
    public static final Property learnedPoints = newProperty(0, new BFolder(), null);

    public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }

    public static final Type TYPE = Sys.loadType(BOnboardIOLearnPointsJob.class);
    public Type getType() { return TYPE; }

    private final BOnboardIODevice device;

    public BOnboardIOLearnPointsJob() { this(null); }

    public BOnboardIOLearnPointsJob(BOnboardIODevice device)
    {
        this.device = device;
    }

    protected void doRun(Context cx) throws Exception
    {
        // There is one entry per terminal, named by its identifier escaped into a legal slot name.
        // If the device cannot read its terminals it hands back none, and the folder stays empty.
        for (BHwIOConfigFileEntry e : device.getHwIOConfigFileEntries())
            getLearnedPoints().add(SlotPath.escape(e.getIdentifier()), new BOnboardIOLearnPointEntry(e.getIoType(), e.getAddress(), e.getTerminalInfo()));
        progress(100);
    }
}
