package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiSettings;

import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The WiFi manager's save command: saves the edited settings into the configuration and writes it to the daemon.
 */
class ae
  extends Command
{
  private final BHoneywellControllerWiFiManager manager;
  private final BBeatsWifiSettings settings;
  private final Context cx;

  ae(BHoneywellControllerWiFiManager manager, BBeatsWifiSettings settings, Context cx)
  {
    super(manager, manager.getLexicon().getText("save"));
    this.manager = manager;
    this.settings = settings;
    this.cx = cx;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    manager.saveValue(settings, cx);
    manager.store();
    manager.clearContentModified();
    return null;
  }
}
