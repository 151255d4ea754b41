package com.honeywell.smartedgedevices.genericpoints;

import javax.baja.control.BEnumWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Multi-state writable point.
 * It contains the properties and methods used for control by the user at runtime.
 */

@NiagaraType
public class BHonMultistateValue
        extends
        BEnumWritable {

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BHonMultistateValue.class);

    //endregion Type

}
