package com.Honeywell.honAdvWirelessCfg.ui.BLE;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * The BLE manager's refresh command: reads the BLE settings again and loads them (at once when the
 * user asked, else when they changed).
 */
class a
  extends Command
{
  private final BHoneywellControllerBleManager manager;
  private final BObject value;
  private final Context cx;

  a(BHoneywellControllerBleManager manager, BObject value, Context cx)
  {
    super(manager, manager.getLexicon().getText("refresh"));
    this.manager = manager;
    this.value = value;
    this.cx = cx;
  }

  /** The user's press. */
  @Override
  public CommandArtifact doInvoke() { return invoke(new CommandEvent(this, new BMouseEvent())); }

  @Override
  public CommandArtifact invoke(CommandEvent event)
  {
    try
    {
      manager.reload();
      manager.lightRefresh(value, cx, event);
    }
    catch (Exception e)
    {
      BDialog.error(manager, String.valueOf(e));
    }
    return null;
  }
}
