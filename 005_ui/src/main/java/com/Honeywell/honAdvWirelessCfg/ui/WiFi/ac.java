package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The access point's secondary command: asks the daemon to refresh the client list.
 */
class ac
  extends Command
{
  private final BHoneywellControllerWiFiAccessPointManager manager;

  ac(BHoneywellControllerWiFiAccessPointManager manager, BObject value, Context cx)
  {
    super(manager, manager.getLexicon().getText("refreshClientList"));
    this.manager = manager;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    manager.trigerRefreshClientList();
    return null;
  }
}
