package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The white list dialog's OK: keeps the edited white list and closes the dialog with OK.
 */
class z
  extends Command
{
  private final BBeatsWifiWhiteListEditorDialog dialog;

  z(BWidget owner, BBeatsWifiWhiteListEditorDialog dialog)
  {
    super(owner, "OK");
    this.dialog = dialog;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    dialog.savedWhitelist = (BBeatsWifiMacAddressVector)dialog.editor.saveValue();
    dialog.result = BDialog.OK;
    dialog.close();
    return null;
  }
}
