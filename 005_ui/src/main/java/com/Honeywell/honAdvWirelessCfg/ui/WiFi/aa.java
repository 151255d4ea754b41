/*
 * A command on the access point manager's toolbar that asks the manager to load its client list
 * and, if that succeeds, shows each listed client's MAC and name in one message dialog.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiClientListEntry;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiClientListVector;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The access point's client list command: shows the clients the configuration lists, when its list is up to date.
 */
class aa
  extends Command
{
  private final BHoneywellControllerWiFiAccessPointManager manager;

  aa(BHoneywellControllerWiFiAccessPointManager manager, BObject value, Context cx)
  {
    super(manager, manager.getLexicon().getText("clientList"));
    this.manager = manager;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    // When loading reports false, no dialog appears at all.
    if (!manager.loadClientList()) return null;
    StringBuilder sb = new StringBuilder();
    BBeatsWifiClientListVector clients = manager.getClientListVector();
    for (Property p : clients.getDynamicPropertiesArray())
    {
      BBeatsWifiClientListEntry e = (BBeatsWifiClientListEntry)clients.get(p);
      // The separator goes in only once the builder holds text, so two clients read "mac1 name1,
      // mac2 name2"; an empty list shows an empty message.
      sb.append(sb.length() == 0 ? "" : ", ").append(e.getMac()).append(' ').append(e.getClientName());
    }
    BDialog.message(manager, sb.toString());
    return null;
  }
}
