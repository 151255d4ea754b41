/*
 * Boolean point subclass that adds no behavior, only its own registered type, so it can be told
 * apart from the base point.
 */
package com.honeywell.smartedgedevices.genericpoints;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Binary value point.
 */

@NiagaraType
public class BHonBooleanValue
        extends
        BBooleanPoint {

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }
    public static final Type TYPE = Sys.loadType(BHonBooleanValue.class);

    //endregion Type

}
