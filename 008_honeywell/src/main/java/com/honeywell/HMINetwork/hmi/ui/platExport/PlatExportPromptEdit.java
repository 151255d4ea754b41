/*
 * Shows a BMgrEditDialog sized to its preferred size and centered on its owner. It records on the
 * controller whether the result was 1 and returns that same flag as the prompt's answer.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrEditDialog;
import javax.baja.workbench.mgr.MgrEdit;

/**
 * Edit whose prompt records on the controller whether the dialog was confirmed.
 */
class PlatExportPromptEdit extends MgrEdit {

  PlatExportPromptEdit(PlatExportFolderController folder, BAbstractManager manager, String label) {
    super(manager, label);
    this.folder = folder;
  }

  public boolean prompt()
    throws Exception {

    BMgrEditDialog dialog = new BMgrEditDialog(this, this.getSelectAll());
    dialog.setScreenSizeToPreferredSize();
    dialog.setBoundsCenteredOnOwner();
    dialog.open();
    // doAdd reads this after invoke; any result other than 1 leaves it false.
    this.folder.changed = dialog.getResult() == 1;
    return folder.changed;
  }
  final PlatExportFolderController folder;
}
