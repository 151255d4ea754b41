/*
 * Top-level home folder of the view tree, holding a fast access list home as a child property and
 * a hidden flag recording that its children were initialised. On start it clears its children
 * once, and later starts skip that step because the flag is already set. Sync status queries and
 * resets are delegated to the fast access list home.
 */
package com.honeywell.honplantcontroller.hmi.view;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BHonPlantControllerHome is the top level folder (Home Folder) in the tree.
 * 
 *
 */

@NiagaraType
@NiagaraProperty(
        name = "childrenCreated",
        type = "boolean",
        defaultValue = "false",
        flags = Flags.HIDDEN
)
@NiagaraProperty(
        name = "fastAccessLists",
        type = "BHonPlantControllerFALHome",
        defaultValue = "new BHonPlantControllerFALHome()"
)
public class BHonPlantControllerHome extends BHMIView {
    public boolean getChildrenCreated() {
        return this.getBoolean(childrenCreated);
    }

    public void setChildrenCreated(boolean created) {
        this.setBoolean(childrenCreated, created, null);
    }

    public BHonPlantControllerFALHome getFastAccessLists() {
        return (BHonPlantControllerFALHome) this.get(fastAccessLists);
    }

    public void setFastAccessLists(BHonPlantControllerFALHome home) {
        this.set(fastAccessLists, home, null);
    }

    public static final Property childrenCreated = newProperty(Flags.HIDDEN, false, null);
    public static final Property fastAccessLists = newProperty(0, new BHonPlantControllerFALHome(), null);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }
    @Override
    public void started() throws Exception {
        try {
            BHonPlantControllerHome bHome = this;
            super.started();

            // Clear any stale children the first time the home folder starts
            if (!bHome.getChildrenCreated()) {
                // Runs only while childrenCreated is false; setting it straight after means a
                // restart with the flag kept true does not wipe children again.
                bHome.removeAll();
                bHome.setChildrenCreated(true);
            }

        } catch (Exception e) {
            // Rethrows unchanged, so start-up failures reach the caller as they would without the
            // try block.
            throw e;
        }
    }

    public BIcon getIcon() {
        return homeIcon;
    }


    public BHMISyncStatus getFALSyncStatus() {

        // Delegates to the child fast access list home; depends on fastAccessLists being set, as
        // it is by default.
        return getFastAccessLists().getFALSyncStatus();
    }

    public void resetFALSyncStatus() {

        // Also delegated, so the reset acts on the same child object that getFALSyncStatus reads.
        getFastAccessLists().resetFALSyncStatus();
    }
    public static final Type TYPE = Sys.loadType(BHonPlantControllerHome.class);

      private static final BIcon homeIcon =
                              BIcon.make("");

    private static final Lexicon lexicon =
                         Lexicon.make(BHonPlantControllerHome.class);
}
