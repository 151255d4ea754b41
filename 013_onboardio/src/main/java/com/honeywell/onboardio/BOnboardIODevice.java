package com.honeywell.onboardio;

import com.honeywell.onboardio.config.BHwIOConfigFileEntry;
import com.honeywell.onboardio.enums.BOnboardIODeviceModel;
import com.honeywell.onboardio.point.BOnboardIOPointDeviceExt;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;
import com.honeywell.onboardio.util.DriverLog;
import com.tridium.ndriver.BNDevice;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The controller's onboard IO as a device: its model says which terminals it has.
 */
public class BOnboardIODevice extends BNDevice
{
    public static final Property model = newProperty(0, BOnboardIODeviceModel.DEFAULT, null);
    public static final Property points = newProperty(0, new BOnboardIOPointDeviceExt(), null);

    public BOnboardIODeviceModel getModel() { return (BOnboardIODeviceModel)get(model); }
    public void setModel(BOnboardIODeviceModel v) { set(model, v, null); }
    public BOnboardIOPointDeviceExt getPoints() { return (BOnboardIOPointDeviceExt)get(points); }

    public static final Type TYPE = Sys.loadType(BOnboardIODevice.class);
    public Type getType() { return TYPE; }

    public static int c;

    /** The terminals of the model by identifier, in terminal order; null until read. */
    private Map<String, BHwIOConfigFileEntry> entries;

    public BOnboardIODevice() { }

    public Type getNetworkType() { return BOnboardIONetwork.TYPE; }

    public boolean isParentLegal(BComponent parent)
    {
        return parent instanceof BOnboardIONetwork || parent instanceof BOnboardIODeviceFolder;
    }

    /**
     * The terminals of the model, read from the platform once.
     */
    private synchronized Map<String, BHwIOConfigFileEntry> getEntries()
    {
        if (entries == null && getNetwork() instanceof BOnboardIONetwork)
        {
            try
            {
                BHwIOConfigFileEntry[] list = ((BOnboardIONetwork)getNetwork()).getPlatform().getHwIOConfigFileEntries(getModel());
                Arrays.sort(list, new EntryComparator(this));
                entries = new LinkedHashMap<>();
                for (BHwIOConfigFileEntry e : list)
                    entries.put(e.getIdentifier(), e);
            }
            catch (Exception ex)
            {
                DriverLog.error("" + ex.getMessage());
            }
        }
        return entries == null ? new LinkedHashMap<>() : entries;
    }

    /**
     * The terminals of the model, in terminal order.
     */
    public BHwIOConfigFileEntry[] getHwIOConfigFileEntries()
    {
        return getEntries().values().toArray(new BHwIOConfigFileEntry[0]);
    }

    /**
     * The terminal of the identifier (see {@link BHwIOConfigFileEntry#makeIdentifier}), or null
     * when the model has none.
     */
    public BHwIOConfigFileEntry getHwIOConfigFileEntry(BString id)
    {
        return getEntries().get(id.getString());
    }

    /**
     * True when the model has the terminal and the terminal takes the point's control point type.
     */
    public boolean isPointConfigValidOnTerminal(BOnboardIOProxyExt ext, String id)
    {
        BHwIOConfigFileEntry entry = getHwIOConfigFileEntry(BString.make(id));
        if (entry == null)
            return false;
        return Arrays.asList(entry.getControlPointTypes()).contains(ext.getConfig().getControlPointType());
    }

    public void changed(Property p, Context cx)
    {
        super.changed(p, cx);
        if (p == model)
        {
            synchronized (this)
            {
                entries = null;
            }
        }
    }
}
