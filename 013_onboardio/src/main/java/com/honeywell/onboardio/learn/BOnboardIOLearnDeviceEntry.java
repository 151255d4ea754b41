package com.honeywell.onboardio.learn;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIODeviceModel;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A controller found by device discovery: its model.
 */
public class BOnboardIOLearnDeviceEntry extends BComponent
{
    public static final Property model = newProperty(0, BOnboardIODeviceModel.DEFAULT, null);

    public BOnboardIODeviceModel getModel() { return (BOnboardIODeviceModel)get(model); }
    public void setModel(BOnboardIODeviceModel v) { set(model, v, null); }

    public static final Type TYPE = Sys.loadType(BOnboardIOLearnDeviceEntry.class);
    public Type getType() { return TYPE; }

    public BOnboardIOLearnDeviceEntry() { }

    public BOnboardIOLearnDeviceEntry(BOnboardIODeviceModel model)
    {
        setModel(model);
    }

    /**
     * True when the component is a device of the model.
     */
    public boolean isExisting(BComponent comp)
    {
        return comp instanceof BOnboardIODevice && ((BOnboardIODevice)comp).getModel().equals(getModel());
    }

    /**
     * True when the component is a device of another model, which could take this one.
     */
    public boolean isMatchable(BComponent comp)
    {
        return comp instanceof BOnboardIODevice && !isExisting(comp);
    }
}
