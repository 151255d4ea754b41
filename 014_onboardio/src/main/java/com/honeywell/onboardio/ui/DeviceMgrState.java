/*
 * Carries the device manager's learned entries across a navigation. saveForOrd keeps the manager's
 * learned-entry array. restoreForOrd rebuilds that array from the kept entries that are still
 * mounted, then passes the kept array to the learn pane as roots. Both methods cast the manager to
 * BOnboardIODeviceManager, and restore adds nothing until a save has kept an array.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.learn.BOnboardIOLearnDeviceEntry;

import java.util.ArrayList;
import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

class DeviceMgrState extends MgrState {
    private BComponent[] savedDevices;
    final BOnboardIODeviceManager deviceManager;

    DeviceMgrState(BOnboardIODeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    protected void saveForOrd(BAbstractManager manager) {
        super.saveForOrd(manager);
        savedDevices = BOnboardIODeviceManager.getLearnedEntries((BOnboardIODeviceManager) manager);
    }

    @Override
    protected void restoreForOrd(BAbstractManager manager) {
        boolean debug = BOnboardIODeviceManager.loopBreakEnabled;

        super.restoreForOrd(manager);
        if (savedDevices != null) {
            ArrayList devices = new ArrayList();
            for (int i = 0; i < savedDevices.length; ++i) {
                try {
                    // An entry whose mount check throws is dropped, the same as an unmounted one.
                    if (savedDevices[i].isMounted()) devices.add(savedDevices[i]);
                } catch (Exception ignore) {
                }
                if (debug) break;
            }
            BOnboardIODeviceManager.setLearnedEntries((BOnboardIODeviceManager) manager, new BOnboardIOLearnDeviceEntry[devices.size()]);
            int i = 0;
            for (Iterator j = devices.iterator(); j.hasNext(); ) {
                // Each kept entry must be a BOnboardIOLearnDeviceEntry, or the cast throws.
                BOnboardIODeviceManager.getLearnedEntries((BOnboardIODeviceManager) manager)[i++] = (BOnboardIOLearnDeviceEntry) j.next();
                if (debug) break;
            }
        }
        if (savedDevices != null) {
            // The roots are the whole saved array, including the entries dropped above.
            manager.getLearn().updateRoots(savedDevices);
        }
    }
}
