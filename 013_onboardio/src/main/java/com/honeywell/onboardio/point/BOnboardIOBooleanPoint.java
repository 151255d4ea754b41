/*
 * A boolean input point whose active and inactive actions force an overridden value, and whose
 * auto action releases it. The force actions build an overridden BStatusBoolean at priority level
 * 8 and store it in overrideValue. They then set the proxy's last raw value to 0x80000000 and give
 * a copy of the value to the proxy's readOk. doAuto restores the default override value, resets
 * the raw value in the same way and calls the proxy's doPoll. Only a point device ext or a point
 * folder may be the parent.
 */
package com.honeywell.onboardio.point;

import com.honeywell.iocreation.util.IIOBooleanPointOverride;
import com.honeywell.onboardio.BOnboardIODevice;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Onboard IO boolean input point that can be overridden active or inactive, or set back to auto.
 */
public class BOnboardIOBooleanPoint extends BBooleanPoint implements BIOnboardIOInputPoint, IIOBooleanPointOverride
{
    /**
     * The default is false with null status, the same value that doAuto writes back.
     */
    public static final Property overrideValue = newProperty(5, new BStatusBoolean(false, BStatus.nullStatus), null);

    public BStatusValue getOverrideValue() { return (BStatusValue)get(overrideValue); }

    public void setOverrideValue(BStatusValue v) { set(overrideValue, v, null); }

    /**
     * Each public action method goes through invoke, which dispatches to the matching doActive,
     * doInactive or doAuto.
     */
    public void active() { invoke(active, null, null); } 
    
    public void inactive() { invoke(inactive, null, null); } 
    
    public void auto() { invoke(auto, null, null); } 

    public static final Action active = newAction(256 , null);
    public static final Action inactive = newAction(256 , null);
    public static final Action auto = newAction(256 , null);
    public static final Type TYPE = Sys.loadType(BOnboardIOBooleanPoint.class);
    public Type getType() { return TYPE; }

    /**
     * Only a point device ext or a point folder may be the parent of this point.
     */
    @Override
    public boolean isParentLegal(BComponent bcomponent)
    {
        return bcomponent instanceof BOnboardIOPointDeviceExt || bcomponent instanceof BOnboardIOPointFolder;
    }

    public void raiseFault(String s) {
        // no fault handling for this point
    }

    public void resetFault() {
        // no fault handling for this point
    }

    public void doActive()
    {
        BStatusValue statusvalue;
        BStatusBoolean statusboolean;
        BOnboardIOProxyExt proxyext;
        statusvalue = new BStatusBoolean(true, BStatus.overridden);
        statusboolean = (BStatusBoolean)statusvalue;
        // Passes strings[0] and a dynamic enum built from priority level 8 to setStatus.
        statusboolean.setStatus(strings[0], BDynamicEnum.make(BPriorityLevel.make(8)));
        proxyext = (BOnboardIOProxyExt)getProxyExt();
        // The cast assumes the proxy ext is a BOnboardIOProxyExt; any other type throws
        // ClassCastException.
        proxyext.setLastRawValue(0x80000000);
        setOverrideValue(statusboolean);
        // readOk receives a separate copy instead of the instance stored in overrideValue.
        statusvalue = (BStatusValue)statusboolean.newCopy();
        proxyext.readOk(statusvalue);
    }

    public void doInactive()
    {
        boolean flag = BOnboardIOProxyExt.g;
        BStatusValue statusvalue;
        BStatusBoolean statusboolean;
        BOnboardIOProxyExt proxyext;
        statusvalue = new BStatusBoolean(false, BStatus.overridden);
        statusboolean = (BStatusBoolean)statusvalue;
        // Same steps as doActive, but with false and strings[1].
        statusboolean.setStatus(strings[1], BDynamicEnum.make(BPriorityLevel.make(8)));
        proxyext = (BOnboardIOProxyExt)getProxyExt();
        proxyext.setLastRawValue(0x80000000);
        setOverrideValue(statusboolean);
        statusvalue = (BStatusValue)statusboolean.newCopy();
        proxyext.readOk(statusvalue);
        if(BOnboardIODevice.c != 0)
        {
            BOnboardIOProxyExt.g = !flag;
        }
    }

    public void doAuto()
    {
        // Matches the property default, so after auto the override value is indistinguishable from
        // a new point's.
        BStatusBoolean statusboolean = new BStatusBoolean(false, BStatus.nullStatus);
        setOverrideValue(statusboolean);
        BOnboardIOProxyExt proxyext = (BOnboardIOProxyExt)this.getProxyExt();
        proxyext.setLastRawValue(0x80000000);
        // Calls doPoll in place of the readOk that the override actions use.
        proxyext.doPoll();
    }

    /**
     * Decoded at class load in the same way as the other table, but with a different five-value
     * key. Entry 0 is used by doActive and entry 1 by doInactive.
     */
    private static final String[] strings;
    static {
        // the strings are stored XOR-encoded
        String[] theStrings = { "", "" };
        for(int index = 0; index < theStrings.length; index++)
        {
            char[] data = theStrings[index].toCharArray();
            for(int pos = 0; pos < data.length; pos++)
            {
                int key;
                switch(pos % 5)
                {
                    case 0: key = 88; break;
                    case 1: key = 106; break;
                    case 2: key = 108; break;
                    case 3: key = 81; break;
                    default: key = 8; break;
                }
                data[pos] = (char)(data[pos] ^ key);
            }
            theStrings[index] = new String(data).intern();
        }
        strings = theStrings;
    }



}
