package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiNetwork;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The network dialog's OK: keeps the edited network and closes the dialog with OK.
 */
class x
  extends Command
{
  private final BBeatsWifiNetworkEditorDialog dialog;

  x(BWidget owner, BBeatsWifiNetworkEditorDialog dialog)
  {
    super(owner, "OK");
    this.dialog = dialog;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    dialog.editedNetwork = (BBeatsWifiNetwork)dialog.editor.saveValue();
    dialog.result = BDialog.OK;
    dialog.close();
    return null;
  }
}
