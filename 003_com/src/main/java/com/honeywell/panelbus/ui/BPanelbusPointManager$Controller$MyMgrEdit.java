/*
 * Supplies the edit step used by the Panelbus point manager's controller. prompt opens a
 * BMyMgrEditDialog owned by the manager's widget and sized and centered on that owner. It stores
 * the dialog's result on the manager and reports acceptance only when that stored result is 1.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.iocreation.ui.BMyMgrEditDialog;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;

public class BPanelbusPointManager$Controller$MyMgrEdit extends MgrEdit {
    final PanelbusPointController controller;

    public BPanelbusPointManager$Controller$MyMgrEdit(PanelbusPointController controller, BAbstractManager manager, String label) {
        super(manager, label);
        this.controller = controller;
    }

    public boolean prompt() throws Exception {
        BMyMgrEditDialog dialog = new BMyMgrEditDialog(BPanelbusPointManager.getWidget(this.controller.manager), this, this.getSelectAll());
        dialog.setScreenSizeToPreferredSize();
        dialog.setBoundsCenteredOnOwner();
        dialog.open();
        // The result is stored on the manager, not only returned, because addPoint, addPoints and
        // editPoints check it after the controller call finishes.
        BPanelbusPointManager.setEntryResult(this.controller.manager, dialog.getResult());
        return BPanelbusPointManager.getEntryResult(this.controller.manager) == 1;
    }
}
