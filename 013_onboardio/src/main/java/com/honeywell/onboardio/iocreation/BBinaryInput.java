package com.honeywell.onboardio.iocreation;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBinaryInput is the palette placeholder of an onboard IO binary input point: dropped on the wire sheet, it
 * stands for the point to create.
 */
public class BBinaryInput extends BComponent
{
    public static final Type TYPE = Sys.loadType(BBinaryInput.class);

    public Type getType() { return TYPE; }

    public BBinaryInput() { }
}
