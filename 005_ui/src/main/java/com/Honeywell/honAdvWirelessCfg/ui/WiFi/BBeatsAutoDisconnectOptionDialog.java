package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.tridium.ui.BOptionDialog;

import javax.baja.gx.BImage;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Tells the user that saving disconnects the WiFi client from its network (when needNotify is set); OK goes on.
 */
@NiagaraType
public class BBeatsAutoDisconnectOptionDialog
  extends BOptionDialog
{
  /** Set when saving changes the mode of a controller that runs a station. */
  public static boolean needNotify = false;

  public BBeatsAutoDisconnectOptionDialog(BWidget owner, String title, BWidget content, int options, BImage icon, Object data)
  {
    super(owner, title, content, options, icon, data);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsAutoDisconnectOptionDialog.class);
}
