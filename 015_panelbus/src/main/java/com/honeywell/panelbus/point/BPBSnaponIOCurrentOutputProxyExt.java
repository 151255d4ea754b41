/*
 * A Panelbus output proxy extension for SnaponIO current outputs. It accepts only numeric writable
 * parents, uses the write-numeric poll group when the point has an address, and returns no alarm
 * poll group.
 */
package com.honeywell.panelbus.point;

import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for SnaponIO current output points on the Panelbus.
 */
@NiagaraType
public class BPBSnaponIOCurrentOutputProxyExt
    extends BPanelbusOutputProxyExt
{

  @Override
  public Type getType()
  { return TYPE; }

  public static final Type TYPE = Sys.loadType( BPBSnaponIOCurrentOutputProxyExt.class );


  @Override
  public boolean isParentLegal( BComponent component )
  {
    // Both the inherited parent check and the numeric writable test must pass.
    return super.isParentLegal( component ) && component instanceof BNumericWritable;
  }

  @Override
  public Type getPollGroupType()
  {
    // An unaddressed point falls through and gets null for its poll group type.
    if( !getPointInfo().getAddress().isNull() )
    {
      return BPanelbusWriteNumericPollGroup.TYPE;
    }
    return null;
  }

  @Override
  public Type getAlarmPollGroupType()
  {
    return null;
  }

}
