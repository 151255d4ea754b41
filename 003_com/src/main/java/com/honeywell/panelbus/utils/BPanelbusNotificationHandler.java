/*
 * Refreshes what the user is viewing in Workbench when a Panelbus notification arrives whose
 * notify-type string starts with the refresh prefix. The agent annotation binds this handler to
 * the PanelbusNotification type. handle reads the notify-type slot and passes control to
 * refreshActiveView. That method reloads a wire sheet in place and runs the shell's refresh
 * command for any other view.
 */
package com.honeywell.panelbus.utils;

import com.honeywell.panelbus.util.BPanelbusNotification;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.wiresheet.BWireSheet;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;
import javax.baja.workbench.view.BWbView;

@NiagaraType(
        agent = {
                @AgentOn(
                        types = {"clPanelBus:PanelbusNotification"}
                )
        }
)
public class BPanelbusNotificationHandler extends BNotificationHandler {
    // Set in the static block below through Sys.loadType, and returned by getType.
    public static final Type TYPE;

    public Type getType() {
        return TYPE;
    }

    public BPanelbusNotificationHandler() {
    }

    public void handle(BWbShell shell, BNotification notification, Context context) {
        if (notification instanceof BPanelbusNotification) {
            try {
                // Any failure here, such as a missing slot or a value that is not a BString, is
                // swallowed, so the notification is simply ignored.
                BString notifyType = (BString) notification.get(BPanelbusNotification.strNotifyType);
                if (notifyType.getString().startsWith(BPanelbusNotification.refreshNotif)) {
                    this.refreshActiveView(shell, notification, context);
                }
            }
            catch (Exception ignore) {
            }

        }
    }

    private void refreshActiveView(BWbShell shell, BNotification notification, Context context) {
        if (shell instanceof BWbShell) {
            BWbShell wbShell = (BWbShell)shell;
            BWbView activeView = (BWbView)wbShell.getActiveView();
            Type viewType = activeView.getType();
            if (viewType.is(BWireSheet.TYPE)) {
                // a wire sheet only needs its value reloaded
                activeView.loadValue(activeView.getCurrentValue());
                return;
            }

            wbShell.getRefreshCommand().invoke();
        }
    }

    static {
        TYPE = Sys.loadType(com.honeywell.panelbus.utils.BPanelbusNotificationHandler.class);
    }
}
