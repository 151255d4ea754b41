/*
 * Keeps the learn manager's rows with the folder state: saveForOrd stores the array from field d,
 * and restoreForOrd passes it to a after the base restore, only when an array was saved.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.folder.FolderState;

class PlatExportFolderState extends FolderState {

    PlatExportRow[] rows;

    @Override
    protected void saveForOrd(BAbstractManager manager) {
        super.saveForOrd(manager);

        rows = ((h) ((BPlatExportTableManager)manager).getLearn()).d;
    }

    @Override
    protected void restoreForOrd(BAbstractManager manager) {
        super.restoreForOrd(manager);

        h mgr = (h) ((BPlatExportTableManager)manager).getLearn();
        if (rows != null) {
            mgr.a(rows);
        }
    }
}
