package com.honeywell.onboardio.iocreation;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBinaryOutput is the palette placeholder of an onboard IO binary output point: dropped on the wire sheet, it
 * stands for the point to create.
 */
public class BBinaryOutput extends BComponent
{
    public static final Type TYPE = Sys.loadType(BBinaryOutput.class);

    public Type getType() { return TYPE; }

    public BBinaryOutput() { }
}
