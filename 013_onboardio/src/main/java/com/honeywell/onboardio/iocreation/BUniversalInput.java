package com.honeywell.onboardio.iocreation;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BUniversalInput is the palette placeholder of an onboard IO universal input point: dropped on the wire sheet, it
 * stands for the point to create.
 */
public class BUniversalInput extends BComponent
{
    public static final Type TYPE = Sys.loadType(BUniversalInput.class);

    public Type getType() { return TYPE; }

    public BUniversalInput() { }
}
