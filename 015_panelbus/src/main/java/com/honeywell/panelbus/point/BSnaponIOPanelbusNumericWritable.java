/*
 * Adds an HOA mode property to a Panelbus numeric writable point, and once the point's child
 * components have started, passes the point and that property to
 * PanelbusHelper.updateHoaFlagsAsPerSnapONIODevice.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.enums.BHonPointHoaMode;
import com.honeywell.panelbus.util.PanelbusHelper;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "HOA", type = "", defaultValue = "BHonPointHoaMode.DEFAULT", flags = 9)
public class BSnaponIOPanelbusNumericWritable extends BPanelbusNumericWritable implements ISnaponIOPoint {

    public BHonPointHoaMode getHOA()
    {
        return (BHonPointHoaMode)get(HOA);
    }

    public void setHOA(BHonPointHoaMode v)
    {
        set(HOA, v, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    public void descendantsStarted() throws Exception {
        super.descendantsStarted();       
        // Runs after super.descendantsStarted(), so the inherited startup work is finished before
        // the helper sees the point.
        PanelbusHelper.updateHoaFlagsAsPerSnapONIODevice(this, HOA);
    }

    /**
     * Flags 9 match the NiagaraProperty annotation above, and the default is
     * BHonPointHoaMode.DEFAULT.
     */
    public static final Property HOA = newProperty(9, BHonPointHoaMode.DEFAULT, null);
    public static final Type TYPE = Sys.loadType(BSnaponIOPanelbusNumericWritable.class);
}
