package com.honeywell.onboardio.iocreation;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAnalogOutput is the palette placeholder of an onboard IO analog output point: dropped on the wire sheet, it
 * stands for the point to create.
 */
public class BAnalogOutput extends BComponent
{
    public static final Type TYPE = Sys.loadType(BAnalogOutput.class);

    public Type getType() { return TYPE; }

    public BAnalogOutput() { }
}
