package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.BIONumericWritable;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusNumericWritable is a generic numeric writable implementation.
 */
@NiagaraType

public class BPanelbusNumericWritable
        extends BIONumericWritable {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    /**
     * The TYPE of this class
     */
    public static final Type TYPE = Sys.loadType(BPanelbusNumericWritable.class);

    public Type getType() {
        return TYPE;
    }
}
