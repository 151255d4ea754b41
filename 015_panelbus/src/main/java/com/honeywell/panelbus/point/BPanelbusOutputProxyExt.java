package com.honeywell.panelbus.point;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * PanelbusOutputProxyExt is the base class for all proxy extensions
 * that connect to a Panelbus Output of a Field Device.  It provides
 * the basic mechanics necessary for basic read/write operations to
 * occur on the provided communications protocol for Panelbus.
 */

@NiagaraType

public abstract class BPanelbusOutputProxyExt
        extends BPanelbusProxyExt {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    /**
     * The type of this class
     */
    public static final Type TYPE = Sys.loadType(BPanelbusOutputProxyExt.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    ////////////////////////////////////////////////////////////////
    // Overrides
    ////////////////////////////////////////////////////////////////

    public boolean isReadonlyProxyExt() {
        return false;
    }
}
