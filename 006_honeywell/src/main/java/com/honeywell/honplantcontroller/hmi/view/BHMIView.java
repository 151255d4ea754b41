/*
 * Abstract base component for HMI view folders that carries three hidden properties: an update
 * interval in milliseconds, a name filter and a force-update switch. Each getter and setter reads
 * or writes its property through the component slot API with a null context. It also holds one
 * static flag that the fast access list flush and removal loops read to stop after their first
 * item.
 */
package com.honeywell.honplantcontroller.hmi.view;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHMIView is base class for all the views (HMI Folders) that are created.
 *
 */

@NiagaraType
@NiagaraProperty(
        name = "updateIntervalMillis",
        type = "long",
        defaultValue = "Long.MAX_VALUE",
        flags = Flags.HIDDEN
)
@NiagaraProperty(
        name = "nameFilter",
        type = "String",
        defaultValue = "*",
        flags = Flags.HIDDEN
)
@NiagaraProperty(
        name = "forceUpdate",
       type = "BBoolean",
        defaultValue = "BBoolean.DEFAULT",
        flags = Flags.HIDDEN
)

public abstract class BHMIView extends BComponent {
    public long getUpdateIntervalMillis() {
        return this.getLong(updateIntervalMillis);
    }

    public void setUpdateIntervalMillis(long interval) {
        this.setLong(updateIntervalMillis, interval, null);
    }

    public String getNameFilter() {
        return getString(nameFilter);
    }

    public void setNameFilter(String filter) {
        setString(nameFilter, filter, null);
    }

    public boolean getForceUpdate() {
        return this.getBoolean(forceUpdate);
    }

    public void setForceUpdate(boolean force) {
        this.setBoolean(forceUpdate, force, null);
    }

    /**
     * Defaults to Long.MAX_VALUE, the largest long, so the interval starts as effectively
     * unbounded.
     */
    public static final Property updateIntervalMillis = newProperty(Flags.HIDDEN, Long.MAX_VALUE, null);
    public static final Property nameFilter = newProperty(Flags.HIDDEN, "*", null);
    public static final Property forceUpdate = newProperty(Flags.HIDDEN, BBoolean.DEFAULT.getBoolean(), null);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BHMIView.class);

    /**
     * Static, so one value is shared by every view; when true, FalPendingFlushTask and
     * FalRefreshThread leave their loops after the first entry.
     */
    public static boolean loopBreakFlag;

}
