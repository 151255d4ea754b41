package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;

import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.event.BMouseEvent;

/**
 * The WiFi manager's load command: reads the settings from the daemon again and loads them (at once when the user asked, else when they changed).
 */
class ad
  extends Command
{
  private final BHoneywellControllerWiFiManager manager;
  private final BBeatsWifiSettings settings;
  private final Context cx;

  ad(BHoneywellControllerWiFiManager manager, BBeatsWifiSettings settings, Context cx)
  {
    super(manager, manager.getLexicon().getText("load"));
    this.manager = manager;
    this.settings = settings;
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
      manager.lightRefresh(settings, cx, event);
    }
    catch (Exception e)
    {
      BDialog.error(manager, String.valueOf(e));
    }
    return null;
  }
}
