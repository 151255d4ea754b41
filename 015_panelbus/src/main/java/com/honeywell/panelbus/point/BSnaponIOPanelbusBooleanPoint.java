/*
 * Adds a hidden, read-only HOA mode property to the Panelbus boolean point for snap-on IO. The
 * ISnaponIOPoint getter and setter read and write it through the static HOA slot using get and
 * set.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.enums.BHonPointHoaMode;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The annotation's flags and default (read-only, hidden, summary, BHonPointHoaMode.DEFAULT) repeat
 * those of the static HOA property below, so a change to one should be made to the other.
 */
@NiagaraType
@NiagaraProperty(
        name = "HOA",
        type = "",
        defaultValue = "BHonPointHoaMode.DEFAULT",
        flags = Flags.READONLY | Flags.HIDDEN | Flags.SUMMARY
)
public class BSnaponIOPanelbusBooleanPoint extends BPanelbusBooleanPoint implements ISnaponIOPoint {

    /*-
  class BSnaponIOPanelbusBooleanPoint
  {
   properties
    {
      HOA : BHonPointHoaMode
      {
       flags = readonly hidden summary
       default = BHonPointHoaMode.DEFAULT
      }
    }
  }
  -*/


    ////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

    public static final Property HOA = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.SUMMARY, BHonPointHoaMode.DEFAULT, null);

    /*
    The  function returns  a HOA mode
   */
    @Override
    public BHonPointHoaMode getHOA(){ return (BHonPointHoaMode)get(HOA); }

    /*
    The  function sets  the HOA mode
   */

    @Override
    public void setHOA(BHonPointHoaMode mode){set(HOA, mode, null);}

    ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {return TYPE;}
    /**
     * getType returns this loaded TYPE, which identifies the class to the Niagara type system.
     */
    public static final Type TYPE = Sys.loadType(BSnaponIOPanelbusBooleanPoint.class);

}
