package com.honeywell.panelbus.point;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PanelbusModulatingOutputProxyExt provides a driver (proxy) extension
 * that can be used for numeric points connected to a Panelbus Modulating
 * Output of a Field Device.
 */
@NiagaraType

public class BPanelbusModulatingOutputProxyExt
        extends BPanelbusOutputProxyExt {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    /**
     * The type of this class
     */
    public static final Type TYPE = Sys.loadType(BPanelbusModulatingOutputProxyExt.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    public boolean isParentLegal(BComponent component) {
        return super.isParentLegal(component) && (component instanceof BNumericPoint);
    }

    @Override
    public Type getPollGroupType() {
        return BPanelbusWriteNumericPollGroup.TYPE;
    }

    @Override
    public Type getAlarmPollGroupType() {
        return null;
    }
}
