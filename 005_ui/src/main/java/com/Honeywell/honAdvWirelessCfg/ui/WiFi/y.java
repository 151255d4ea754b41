/*
 * Cancel button of the white list editor dialog: it records Cancel as the result and closes,
 * leaving the saved white list unset.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The white list dialog's Cancel: closes the dialog with Cancel.
 */
class y
  extends Command
{
  private final BBeatsWifiWhiteListEditorDialog dialog;

  y(BWidget owner, BBeatsWifiWhiteListEditorDialog dialog)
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
