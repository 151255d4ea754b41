package com.honeywell.panelbus.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PanelbusInputProxyExt is the base class for all proxy extensions
 * that connect to a Panelbus Input of a Field Device.  It provides
 * the basic mechanics necessary for basic read/write operations to
 * occur on the provided communications protocol for Panelbus.
 */
@NiagaraType
public abstract class BPanelbusInputProxyExt
        extends BPanelbusProxyExt {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    /**
     * The type of this class
     */
    public static final Type TYPE = Sys.loadType(BPanelbusInputProxyExt.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    ////////////////////////////////////////////////////////////////
    // Overrides
    ////////////////////////////////////////////////////////////////

    public boolean isReadonlyProxyExt() {
        return true;
    }
}
