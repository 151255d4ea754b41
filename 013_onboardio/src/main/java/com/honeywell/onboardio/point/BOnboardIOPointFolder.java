/*
 * A folder of onboard IO points that may sit under the point device ext or under another such
 * folder, and it reaches its device through the device ext above it.
 */
package com.honeywell.onboardio.point;

import com.honeywell.onboardio.BOnboardIODevice;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of onboard IO points.
 */
public class BOnboardIOPointFolder extends BPointFolder
{
    public static final Type TYPE = Sys.loadType(BOnboardIOPointFolder.class);
    public Type getType() { return TYPE; }

    public BOnboardIOPointFolder() { }

    public BOnboardIODevice getDevice()
    {
        BPointDeviceExt ext = getDeviceExt();
        return ext == null ? null : (BOnboardIODevice)ext.getDevice();
    }

    public boolean isParentLegal(BComponent parent)
    {
        return parent instanceof BOnboardIOPointDeviceExt || parent instanceof BOnboardIOPointFolder;
    }

    public void removed(Property prop, BValue value, Context cx)
    {
        super.removed(prop, value, cx);
        // Removals inside folders are passed on to the device ext, so the remaining points whose
        // terminal a removed point or folder held get their duplicate faults checked again.
        if (getDeviceExt() instanceof BOnboardIOPointDeviceExt)
            ((BOnboardIOPointDeviceExt)getDeviceExt()).onPointRemoved(value);
    }
}
