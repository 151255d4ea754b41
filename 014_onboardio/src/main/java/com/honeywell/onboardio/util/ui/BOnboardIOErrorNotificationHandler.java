/*
 * Handles onboard IO error notifications in Workbench by showing their message in an error dialog.
 * When the notification carries a source slot path, the handler first tries to resolve that
 * component through up to four ord forms built from table entries and the notification's host id.
 * If none of them resolves, it logs an error and shows no dialog. Other notification types are
 * ignored, and exceptions are logged rather than thrown.
 */
package com.honeywell.onboardio.util.ui;

import com.honeywell.onboardio.util.BOnboardIOErrorNotification;
import com.honeywell.onboardio.util.DriverLog;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

/**
 * Shows the message of an onboard IO error notification in a dialog.
 *
 */

public class BOnboardIOErrorNotificationHandler extends BNotificationHandler {

    @Override
    public Type getType() {
        return TYPE;
    }

    @Override
    public void handle(BWbShell wbshell, BNotification bnotification, Context context) {

        try {

            // Other notification types return at once, so this handler shows no dialog for them.
            if (!(bnotification instanceof BOnboardIOErrorNotification)) {
                return;
            }

            final String hostId = ((BOnboardIOErrorNotification) bnotification).getHostId();
            final BOrd sourceSlotPath = ((BOnboardIOErrorNotification) bnotification).getSourceSlotPathOrd();

            // A null source path skips the lookup and goes straight to the dialog.
            if (!sourceSlotPath.equals(BOrd.NULL)) {

                BObject sourceComp = null;

                // Tries two local ord prefixes in turn: a failure on the first falls to the
                // second, and a failure on both leaves sourceComp null.
                String resolveOrd = strings[5] + sourceSlotPath.toString();
                try {
                    sourceComp = BOrd.make(resolveOrd).resolve().get();
                } catch (Exception e) {
                    resolveOrd = strings[1] + sourceSlotPath.toString();
                    try {
                        sourceComp = BOrd.make(resolveOrd).resolve().get();
                    } catch (Exception ex) {
                        // do nothing
                    }
                }

                if (sourceComp == null) {
                    // Falls back to ords that start with the notification's host id, again trying
                    // two separators in order, with the second tried only when the first throws.
                    resolveOrd = hostId + strings[3] + sourceSlotPath.toString();
                    try {
                        sourceComp = BOrd.make(resolveOrd).resolve().get();
                    } catch (Exception e) {
                        resolveOrd = hostId + strings[4] + sourceSlotPath.toString();
                        try {
                            sourceComp = BOrd.make(resolveOrd).resolve().get();
                        } catch (Exception ex) {
                            // do nothing
                        }
                    }
                }

                // If no form resolves, the error is only logged and the dialog is skipped.
                if (sourceComp == null) {
                    DriverLog.error(strings[2]);
                    return;
                }
            }
            BDialog.error(wbshell, ((BOnboardIOErrorNotification) bnotification).getMessage());

        }catch (Exception e) {
            // Any failure in the lookup or the dialog ends here, with the exception message
            // appended to a table entry.
            DriverLog.error(strings[0] + e.getMessage());
        }
    }
    public static final Type TYPE = Sys.loadType(BOnboardIOErrorNotificationHandler.class);

    /**
     * Ord prefixes, separators and log text, addressed by position and unmasked once at class
     * load.
     */
    private final static String[] strings;

    static {
        // Entries are stored masked and unmasked once at class load
        String[] masked = { "", "", "", "", "", "" };
        strings = new String[masked.length];
        for (int index = 0; index < masked.length; index++) {
            strings[index] = unmask(masked[index]);
        }
    }

    // XOR each character with a key repeating every five positions
    private static String unmask(String masked) {
        // XOR with keys cycling on position % 5, so position 6 uses the second key; the length
        // never changes, and the result is interned.
        char[] chars = masked.toCharArray();
        for (int position = 0; position < chars.length; position++) {
            int key;
            switch (position % 5) {
            case 0:
                key = 112;
                break;
            case 1:
                key = 107;
                break;
            case 2:
                key = 104;
                break;
            case 3:
                key = 8;
                break;
            default:
                key = 89;
                break;
            }
            chars[position] = (char) (chars[position] ^ key);
        }
        return new String(chars).intern();
    }
}
