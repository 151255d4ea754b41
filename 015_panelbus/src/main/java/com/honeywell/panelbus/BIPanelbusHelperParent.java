package com.honeywell.panelbus;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The parent of a panel-bus port helper: it hears of the helper's changes and reopens the port.
 */
@NiagaraType
public interface BIPanelbusHelperParent extends BInterface
{
  Type TYPE = Sys.loadType(BIPanelbusHelperParent.class);

  /** A property of the helper changed. */
  void changed(Property property, Context context);

  /** The port changed: the points' bus numbers follow it. */
  void updateInfos();

  /** Closes and opens the port again. */
  void reopenPort();
}
