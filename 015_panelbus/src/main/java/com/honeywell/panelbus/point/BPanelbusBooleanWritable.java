package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.BIOBooleanWritable;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusBooleanWritable is the Panelbus boolean writable point.
 */

@NiagaraType
public class BPanelbusBooleanWritable
    extends BIOBooleanWritable
{

/**
*<code>TYPE</code> static variable reference to the class <code>BPanelbusBooleanWritable</code>
*/
  public static final Type TYPE = Sys.loadType(BPanelbusBooleanWritable.class);

  public Type getType(){return TYPE;}

}
