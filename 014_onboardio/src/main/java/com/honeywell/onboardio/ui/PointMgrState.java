/*
 * Carries the point manager's learned point entries across a navigation. saveForOrd keeps the
 * manager's learned-point array. restoreForOrd rebuilds that array from the kept entries that are
 * still mounted, then passes the kept array to the learn pane as roots. Both methods cast the
 * manager to BOnboardIOPointManager.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.learn.BOnboardIOLearnPointEntry;

import java.util.ArrayList;
import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrState;

class PointMgrState extends MgrState {
    final BOnboardIOPointManager pointManager;

    PointMgrState(BOnboardIOPointManager pointManager) {
        this.pointManager = pointManager;
    }

    @Override
    protected void saveForOrd(BAbstractManager manager) {
        super.saveForOrd(manager);
        savedPoints = BOnboardIOPointManager.getLearnedPoints((BOnboardIOPointManager) manager);
    }

    @Override
    protected void restoreForOrd(BAbstractManager manager) {
        boolean debug = BOnboardIODeviceManager.loopBreakEnabled;

        super.restoreForOrd(manager);
        if (savedPoints != null) {
            ArrayList points = new ArrayList();
            for (int i = 0; i < savedPoints.length; ++i) {
                try {
                    // An entry whose mount check throws is dropped, the same as an unmounted one.
                    if (savedPoints[i].isMounted()) points.add(savedPoints[i]);
                } catch (Exception ig) {
                }
                if (debug) break;
            }
            BOnboardIOPointManager.setLearnedPoints((BOnboardIOPointManager) manager, new BOnboardIOLearnPointEntry[points.size()]);
            int i = 0;
            for (Iterator j = points.iterator(); j.hasNext(); ) {
                // Each kept entry must be a BOnboardIOLearnPointEntry, or the cast throws.
                BOnboardIOPointManager.getLearnedPoints((BOnboardIOPointManager) manager)[i++] = (BOnboardIOLearnPointEntry) j.next();
                if (debug) break;
            }
        }
        if (savedPoints != null) {
            // The roots are the whole saved array, including the entries dropped above.
            manager.getLearn().updateRoots(savedPoints);
        }
    }


    /**
     * This stays null until saveForOrd runs, and restoreForOrd skips its rebuild while it is null.
     */
    private BComponent[] savedPoints;
}
