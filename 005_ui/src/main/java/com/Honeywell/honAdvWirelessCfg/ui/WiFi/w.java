/*
 * Cancel button of the network editor dialog: it records Cancel as the result and closes, leaving
 * the edited network unset.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The network dialog's Cancel: closes the dialog with Cancel.
 */
class w
  extends Command
{
  private final BBeatsWifiNetworkEditorDialog dialog;

  w(BWidget owner, BBeatsWifiNetworkEditorDialog dialog)
  {
    super(owner, "Cancel");
    this.dialog = dialog;
  }

  @Override
  public CommandArtifact doInvoke()
  {
    // The result is set before closing so it is in place when the dialog's result is read.
    dialog.result = BDialog.CANCEL;
    dialog.close();
    return null;
  }
}
