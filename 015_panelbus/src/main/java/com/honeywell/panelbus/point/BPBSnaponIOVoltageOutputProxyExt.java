/*
 * Tags the Panelbus voltage output proxy extension as a SnaponIO proxy through ISnaponIOProxyExt
 * and registers its Niagara type; conversion and polling are inherited.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.ISnaponIOProxyExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for SnaponIO voltage output points on the Panelbus.
 */
@NiagaraType
public class BPBSnaponIOVoltageOutputProxyExt
    extends BPanelbusVoltageOutputProxyExt
    implements ISnaponIOProxyExt
{

  @Override
  public Type getType()
  { return TYPE; }

  public static final Type TYPE = Sys.loadType( BPBSnaponIOVoltageOutputProxyExt.class );

}
