/*
 * Accepts a control point when its Panelbus proxy extension reports the point type given at
 * construction.
 */
package com.honeywell.panelbus.point;

import com.honeywell.panelbus.enums.BPanelbusPointType;

import javax.baja.control.BControlPoint;
import javax.baja.nre.util.IFilter;

class PointTypeFilter implements IFilter
{
    PointTypeFilter(BPanelbusPointDeviceExt ext, BPanelbusPointType pointType)
    {
        this.ext = ext;
        this.pointType = pointType;
    }

    public boolean accept(Object test)
    {
        // Casts without checks, so any object that is not a BControlPoint with a BPanelbusProxyExt
        // throws ClassCastException.
        return ((BPanelbusProxyExt)(((BControlPoint)test).getProxyExt())).getPointInfo().getPointType().equals(pointType);
    }

    final BPanelbusPointDeviceExt ext;
    final BPanelbusPointType pointType;
}
