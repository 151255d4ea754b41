/*
 * A manager command that opens the white list editor on the manager's MAC address list; only when
 * the user confirms does it replace that list's entries with the dialog's edited ones.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddress;
import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The access point's white list command: edits the white list in its dialog; OK puts the edited list in place.
 */
class ab
  extends Command
{
  private final BHoneywellControllerWiFiAccessPointManager manager;

  ab(BHoneywellControllerWiFiAccessPointManager manager, BObject value, Context cx)
  {
    super(manager, manager.getLexicon().getText("whitelist"));
    this.manager = manager;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    BBeatsWifiWhiteListEditorDialog dialog = new BBeatsWifiWhiteListEditorDialog(manager, getLabel(), manager.macAddresses);
    dialog.open();
    // Cancel or closing the dialog leaves the manager's list untouched.
    if (dialog.getResult() != BDialog.OK) return null;
    // Removing everything first means entries deleted in the dialog are gone rather than kept
    // beside the new ones.
    manager.macAddresses.removeAll();
    BBeatsWifiMacAddressVector list = dialog.getWhitelist();
    for (Property p : list.getDynamicPropertiesArray())
      manager.macAddresses.add(p.getName(), (BBeatsWifiMacAddress)list.get(p).newCopy());
    manager.contentModified();
    return null;
  }
}
