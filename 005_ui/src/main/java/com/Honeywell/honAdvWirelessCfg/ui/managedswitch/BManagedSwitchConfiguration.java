/*
 * Builds a Workbench view for a daemon session: on load it places an empty single-column grid in a
 * scroll pane under a title pane named by the type's display name. It shares the static flag with
 * the nav node factory, whose connect may toggle it. The load reads flag once, before any layout,
 * and if it was true increments n on the WiFi network manager class. Saving passes straight to the
 * superclass.
 */
package com.Honeywell.honAdvWirelessCfg.ui.managedswitch;

import com.Honeywell.honAdvWirelessCfg.ui.WiFi.BHoneywellControllerWiFiNetworkManager;
import com.tridium.platDaemon.ui.BDaemonSessionView;
import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.BTitlePane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;

public class BManagedSwitchConfiguration extends BDaemonSessionView {

    private BDaemonSession session;
    private Lexicon lexicon;
    public static final Type TYPE = Sys.loadType(BManagedSwitchConfiguration.class);
    /**
     * Static, so one value is shared by every view instance and by
     * BManagedSwitchNavNodeFactory.connect, which reads and flips it.
     */
    public static boolean flag = false;

    @Override
    public Type getType() { return TYPE; }


    protected void doLoadSession(BDaemonSession daemonSession, Context context) {
        // Captured first, so the increment below depends on flag as it stood when loading began.
        boolean savedFlag = flag;
        session = daemonSession;
        lexicon = TYPE.getModule().getLexicon();

        BGridPane gridPane = new BGridPane();
        gridPane.setColumnCount(1);
        gridPane.setUniformColumnWidth(true);
        // Column 0 is the only column, so stretching it with fill alignment lets rows span the
        // full pane width.
        gridPane.setStretchColumn(0);
        gridPane.setColumnAlign(BHalign.fill);

        BScrollPane scrollPane = new BScrollPane(gridPane);
        scrollPane.setBorderPolicy(BScrollBarPolicy.asNeeded);

        setContent(new BTitlePane(getTypeDisplayName(context), scrollPane));

        // n changes only when flag was true at load; with flag false the view is built and nothing
        // else happens.
        if(savedFlag){

            BHoneywellControllerWiFiNetworkManager.n++;
        }

        return;
    }

    @Override
    protected BObject doSaveValue(BObject newVal, Context cx) throws CannotSaveException, Exception
    {
        return super.doSaveValue(newVal, cx);
    }

}
