/*
 * Lets callers get and set a point's HOA mode without knowing its concrete class.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.enums.BHonPointHoaMode;

public interface ISnaponIOPoint {

    public abstract void setHOA(BHonPointHoaMode v);

    public abstract BHonPointHoaMode getHOA();
}
