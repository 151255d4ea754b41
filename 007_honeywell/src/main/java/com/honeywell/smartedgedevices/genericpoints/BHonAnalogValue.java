package com.honeywell.smartedgedevices.genericpoints;

import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Analog writable point.
 * It contains the properties and methods used for control by the user at runtime.
 */

@NiagaraType
public class BHonAnalogValue
        extends
        BNumericWritable {

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BHonAnalogValue.class);

    //endregion Type

}
