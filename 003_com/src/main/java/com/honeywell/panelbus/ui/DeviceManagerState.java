package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.learn.BPanelbusDeviceEntry;

import javax.baja.naming.BOrd;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

/*
 * Saves and restores the Panelbus Device Manager state.
 *
 */
class DeviceManagerState
        extends MgrState {
    DeviceManagerState(BPanelbusDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    /**
     * Save current state for a specific type of Manager.
     *
     * @param manager the mgr
     */
    @Override
    protected void saveForType(BAbstractManager manager) {
        super.saveForType(manager);
        lastLearn = BPanelbusDeviceManager.getComponents((BPanelbusDeviceManager) manager);
        lastOrdTarget = manager.getTarget().getHandleOrd();
    }

    /**
     * Restore state for a specific type of Manager.
     *
     * @param manager the mgr
     */
    @Override
    protected void restoreForType(BAbstractManager manager) {
        super.restoreForType(manager);
        if ((lastLearn != null) && manager.getTarget().getHandleOrd().equals(lastOrdTarget)) {
            //  check if components are mounted
            Array components = new Array<>(BPanelbusDeviceEntry.class);
            for (int i = 0; i < lastLearn.length; ++i) {
                try {
                    if (lastLearn[i].isMounted()) {
                        components.add(lastLearn[i]);
                    }
                } catch (Exception ignore) {
                }
                if (BPanelbusPointManager.loopGuard) {
                    break;
                }
            }

            //  Restore the mounted entries.
            BPanelbusDeviceManager.setComponents(
                    (BPanelbusDeviceManager) manager,
                    (BPanelbusDeviceEntry[]) components.trim());

            //  force restoration of the tree
            manager.getLearn().updateRoots(lastLearn);
        }
    }

    protected BComponent[] lastLearn;

    protected BOrd lastOrdTarget = null;
    final BPanelbusDeviceManager deviceManager;
}
