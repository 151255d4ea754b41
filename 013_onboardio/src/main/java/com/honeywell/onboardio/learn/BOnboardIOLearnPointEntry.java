/*
 * Describes one terminal found by point discovery through its IO type, address and terminal info.
 * It tells whether a component is a control point whose onboard IO proxy extension sits on that
 * same terminal.
 */
package com.honeywell.onboardio.learn;

import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A terminal found by point discovery.
 */
public class BOnboardIOLearnPointEntry extends BComponent
{
    public static final Property ioType = newProperty(0, BOnboardIOHwIOType.universalInput, null);
    public static final Property address = newProperty(0, 0, null);
    public static final Property terminalInfo = newProperty(0, "", null);

    public BOnboardIOHwIOType getIoType() { return (BOnboardIOHwIOType)get(ioType); }
    public void setIoType(BOnboardIOHwIOType v) { set(ioType, v, null); }
    public int getAddress() { return getInt(address); }
    public void setAddress(int v) { setInt(address, v, null); }
    public String getTerminalInfo() { return getString(terminalInfo); }
    public void setTerminalInfo(String v) { setString(terminalInfo, v, null); }

    public static final Type TYPE = Sys.loadType(BOnboardIOLearnPointEntry.class);
    public Type getType() { return TYPE; }

    public BOnboardIOLearnPointEntry() { }

    public BOnboardIOLearnPointEntry(BOnboardIOHwIOType ioType, int address, String terminalInfo)
    {
        setIoType(ioType);
        setAddress(address);
        setTerminalInfo(terminalInfo);
    }

    /**
     * True when the component is a point on this terminal.
     */
    public boolean is(BComponent comp)
    {
        // Anything that is not a control point, or whose proxy extension is not onboard IO, never
        // matches. This check runs first so the cast below cannot fail.
        if (!(comp instanceof BControlPoint) || !(((BControlPoint)comp).getProxyExt() instanceof BOnboardIOProxyExt))
            return false;
        BOnboardIOProxyExt ext = (BOnboardIOProxyExt)((BControlPoint)comp).getProxyExt();
        // A match needs both the IO type and the address to agree, and terminal info is not
        // compared. For example, a point of type universalInput at address 3 matches only an entry
        // with universalInput and 3, whatever their terminal info.
        return ext.getIoType().equals(getIoType()) && ext.getAddress() == getAddress();
    }
}
