package com.honeywell.onboardio.point;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of the onboard IO device. It checks each point's terminal: a terminal the device
 * lacks (or that does not take the point's type) and a terminal another point already uses are
 * configuration faults of the point's proxy extension.
 */
public class BOnboardIOPointDeviceExt extends BPointDeviceExt
{
    public static final Type TYPE = Sys.loadType(BOnboardIOPointDeviceExt.class);
    public Type getType() { return TYPE; }

    public BOnboardIOPointDeviceExt() { }

    public BOnboardIODevice getDevice() { return (BOnboardIODevice)getParent(); }

    public Type getProxyExtType() { return BOnboardIOProxyExt.TYPE; }
    public Type getPointFolderType() { return BOnboardIOPointFolder.TYPE; }

    public boolean isParentLegal(BComponent parent) { return parent instanceof BOnboardIODevice; }

    /**
     * Checks the terminal of a point that was added or whose terminal changed; a point whose
     * terminal that point used is then checked again (as it is when a point is removed).
     */
    public synchronized void onPointChanged(BControlPoint point)
    {
        if (!(point.getProxyExt() instanceof BOnboardIOProxyExt) || getDevice() == null)
            return;
        BOnboardIOProxyExt ext = (BOnboardIOProxyExt)point.getProxyExt();

        List<BOnboardIOProxyExt> exts = new ArrayList<>();
        collect(this, exts);
        // a fault is set before the other is cleared, so that no poll finds the point without one
        boolean duplicate = holder(ext, exts) != null;
        if (duplicate)
            ext.configFailDuplicate();

        if (getDevice().isPointConfigValidOnTerminal(ext, identifier(ext)))
            ext.configOkInvalidAddr();
        else
            ext.configFailInvalidAddr();

        if (!duplicate)
            ext.configOkDuplicate();

        recheck(ext, exts);
    }

    public void removed(Property prop, BValue value, Context cx)
    {
        super.removed(prop, value, cx);
        onPointRemoved(value);
    }

    /**
     * A point (or a folder of points) was removed here or from a folder below: a point whose
     * terminal it used is checked again.
     */
    public synchronized void onPointRemoved(BValue value)
    {
        if (!isRunning() || !(value instanceof BControlPoint || value instanceof BOnboardIOPointFolder))
            return;
        List<BOnboardIOProxyExt> exts = new ArrayList<>();
        collect(this, exts);
        recheck(null, exts);
    }

    /** Clears the duplicate fault of each point but ext whose terminal no other point holds now. */
    private static void recheck(BOnboardIOProxyExt ext, List<BOnboardIOProxyExt> exts)
    {
        for (BOnboardIOProxyExt other : exts)
            if (other != ext && other.isConfigFaultDuplicate() && holder(other, exts) == null)
                other.configOkDuplicate();
    }

    private static String identifier(BOnboardIOProxyExt ext)
    {
        return BHwIOConfigFileEntry.makeIdentifier(ext.getIoType(), ext.getAddress());
    }

    /** Another point that holds the terminal of the extension without a duplicate fault, or null. */
    private static BOnboardIOProxyExt holder(BOnboardIOProxyExt ext, List<BOnboardIOProxyExt> exts)
    {
        for (BOnboardIOProxyExt other : exts)
            if (other != ext && !other.isConfigFaultDuplicate() && identifier(other).equals(identifier(ext)))
                return other;
        return null;
    }

    private static void collect(BComponent c, List<BOnboardIOProxyExt> out)
    {
        for (BComponent child : c.getChildComponents())
        {
            if (child instanceof BControlPoint)
            {
                if (((BControlPoint)child).getProxyExt() instanceof BOnboardIOProxyExt)
                    out.add((BOnboardIOProxyExt)((BControlPoint)child).getProxyExt());
            }
            else if (child instanceof BOnboardIOPointFolder)
                collect(child, out);
        }
    }
}
