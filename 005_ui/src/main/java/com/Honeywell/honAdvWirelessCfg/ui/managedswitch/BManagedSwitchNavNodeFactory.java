/*
 * Supplies navigation for a daemon session: connecting publishes a single node that opens the
 * managed switch configuration view on that session. It also drives the shared static flag,
 * flipping it on each connect while n on the WiFi network manager class is nonzero.
 */
package com.Honeywell.honAdvWirelessCfg.ui.managedswitch;

import com.Honeywell.honAdvWirelessCfg.ui.WiFi.BHoneywellControllerWiFiNetworkManager;
import com.tridium.platform.BSessionNavNode;
import com.tridium.platform.BSessionNavNodeFactory;
import com.tridium.platform.daemon.BDaemonSession;

import javax.baja.agent.BIAgent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BManagedSwitchNavNodeFactory extends BSessionNavNodeFactory implements BIAgent {

public static final Type TYPE = Sys.loadType(BManagedSwitchNavNodeFactory.class);

    public Type getType() { return TYPE; }

    public boolean equivalent(Object o) {

        // Returns false for every argument, so no factory is ever equivalent to another, not even
        // to itself.
        return false;
    }

    public String toString(Context c) {
        return null;
    }


    public void connect(){

        // The nav session must be a BDaemonSession; any other kind fails this cast with a
        // ClassCastException.
        BDaemonSession session = (BDaemonSession) getNavSession();
        boolean savedFlag = BManagedSwitchConfiguration.flag;
        setNavNodes(new BSessionNavNode[]
                {
                        new BSessionNavNode(session, BManagedSwitchConfiguration.TYPE),
                });

        // Example: with flag false and n 1, flag becomes true, so the next view load increments n
        // to 2; with n 0, flag stays as it was.
        if( BHoneywellControllerWiFiNetworkManager.n != 0){
            BManagedSwitchConfiguration.flag = !savedFlag;
        }
        return;
    }
}
