/*
 * Tags the Panelbus binary output proxy extension as a SnaponIO proxy through ISnaponIOProxyExt
 * and registers its Niagara type; every other behaviour is inherited.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.ISnaponIOProxyExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BPBSnaponIOBinaryOutputProxyExt
    extends BPanelbusBinaryOutputProxyExt
    implements ISnaponIOProxyExt
{

  /**
   * This method returns the {static type} of this Object.
   */
  @Override
  public Type getType()
  { return TYPE; }

  public static final Type TYPE = Sys.loadType( BPBSnaponIOBinaryOutputProxyExt.class );

}
