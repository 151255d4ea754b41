/*
 * Shows the given content in an option dialog with the caller's title, options, icon and data; it
 * adds only its own Niagara type to BOptionDialog.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.tridium.ui.BOptionDialog;

import javax.baja.gx.BImage;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * Tells the user that the WiFi mode changes.
 */
@NiagaraType
public class BBeatsModeChangeOptionDialog
  extends BOptionDialog
{
  public BBeatsModeChangeOptionDialog(BWidget owner, String title, BWidget content, int options, BImage icon, Object data)
  {
    super(owner, title, content, options, icon, data);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsModeChangeOptionDialog.class);
}
