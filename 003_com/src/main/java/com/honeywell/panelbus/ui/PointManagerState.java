/*
 * Keeps the point manager's pending learn entries across a visit away from and back to an ord.
 * saveForOrd copies the pending entries out of the manager into savedPoints. restoreForOrd, called
 * later, gives back only the entries that are still mounted and then rebuilds the learn tree. One
 * instance carries the snapshot from one save to the next restore.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.learn.BPanelbusPointEntry;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

class PointManagerState
        extends MgrState {
    PointManagerState(BPanelbusPointManager pointManager) {
        this.pointManager = pointManager;
    }

    @Override
    protected void saveForOrd(BAbstractManager mgr) {
        super.saveForOrd(mgr);
        // The snapshot is taken after the base class has saved its own ord state, and it replaces
        // any earlier snapshot.
        savedPoints = BPanelbusPointManager.getPendingEntries((BPanelbusPointManager) mgr);
    }

    @Override
    protected void restoreForOrd(BAbstractManager mgr) {
        super.restoreForOrd(mgr);
        // With no snapshot, for example a restore with no earlier save, the pending entries are
        // left untouched.
        if (savedPoints != null) {
            //  check if components are mounted
            List<BPanelbusPointEntry> components = new ArrayList<>();
            for (int i = 0; i < savedPoints.length; ++i) {
                // If the mounted check throws for an entry, that entry is dropped, the same as an
                // unmounted one.
                try {
                    if (savedPoints[i].isMounted()) {
                        components.add((BPanelbusPointEntry) savedPoints[i]);
                    }
                } catch (Exception ignore) {
                }
                if (BPanelbusPointManager.loopGuard) {
                    break;
                }
            }

            //  Restore the mounted entries.
            BPanelbusPointManager.setPendingEntries(
                    (BPanelbusPointManager) mgr,
                    components.toArray(new BPanelbusPointEntry[0]));
        }

        // The tree is rebuilt from the whole snapshot, including entries that were filtered out
        // above as no longer mounted.
        if (savedPoints != null) {
            // force restoration of the tree
            mgr.getLearn().updateRoots(savedPoints);
        }
    }

    final BPanelbusPointManager pointManager;

    private BComponent[] savedPoints;
}
