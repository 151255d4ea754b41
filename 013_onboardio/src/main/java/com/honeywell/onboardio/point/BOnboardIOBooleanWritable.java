package com.honeywell.onboardio.point;

import javax.baja.control.BBooleanWritable;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO boolean writable point.
 */
public class BOnboardIOBooleanWritable extends BBooleanWritable
{
/*
     * Get the <code>Type</code> for this object's class
    */
    public Type getType() { return TYPE; }

    /**
     * Only a point device ext or a point folder may be the parent of this point.
     */
    @Override
    public boolean isParentLegal(BComponent bcomponent)
    {
        return bcomponent instanceof BOnboardIOPointDeviceExt || bcomponent instanceof BOnboardIOPointFolder;
    }

    public static final Type TYPE = Sys.loadType(BOnboardIOBooleanWritable.class);

}
