package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.ISnaponIOProxyExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for SnaponIO binary input points on the Panelbus.
 */
@NiagaraType
public class BPBSnaponIOBinaryInputProxyExt
    extends BPanelbusBinaryInputProxyExt
    implements ISnaponIOProxyExt
{

  /**
   * This method returns the {static type} of this Object.
   */
  @Override
  public Type getType()
  { return TYPE; }

  public static final Type TYPE = Sys.loadType( BPBSnaponIOBinaryInputProxyExt.class );
}
