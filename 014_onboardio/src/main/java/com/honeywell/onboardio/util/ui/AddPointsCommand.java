/*
 * Gives onboard IO points dropped onto the enhanced wire sheet free hardware addresses, lets the
 * user edit them in a point manager dialog, and then creates reference points for them. The
 * constructor keeps the caller's list, and doInvoke works through it and then clears it. Points
 * that find no free address are removed from the wire sheet's current component. If editPoints
 * returns false, the addressed points are removed as well. A skip counter on the wire sheet is
 * raised for the whole invocation and lowered again in finally.
 */
package com.honeywell.onboardio.util.ui;

import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.point.BOnboardIOPointFolder;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;
import com.honeywell.onboardio.ui.BOnboardIOPointManager;
import com.honeywell.onboardio.util.OnboardIOHelper;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

class AddPointsCommand extends Command {
    /**
     * Constructor.
     *
     * @param helper enhanced wire sheet helper.
     * @param owner  widget.
     * @param points a list of points.
     */
    AddPointsCommand(BOnboardIOEnhancedWiresheetHelper helper, BWidget owner, ArrayList points) {
        // The command label comes from the module lexicon, looked up with decoded entries 0 and 1
        // of strings.
        super(owner, ModuleLex.get(strings[0], strings[1]));
        this.helper = helper;
        // The list is stored by reference, not copied, so the clear in doInvoke's finally block
        // also empties the caller's list.
        this.points = points;
    }

    /**
     * Assigns free addresses to the points, lets the user edit them and creates reference points for them.
     *
     * @return null.
     */
    public CommandArtifact doInvoke() {
        // The license check runs before the try block, so an invalid license returns without
        // touching the skip counter and without clearing the points.
        if (!BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).isLicenseValid()) {
            return null;
        }
        try {
            // This increment is matched by the decrement in finally, which also runs on the early
            // return when no device resolves.
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).incrementSkipNextAdd();
            BOnboardIODevice device = BOnboardIOEnhancedWiresheetHelper.resolveDevice(helper);
            if (device == null) {
                return null;
            }
            ArrayList<BControlPoint> newPoints = new ArrayList<>();
            List<BComplex> notExistingPoints = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                BControlPoint clonedPoint = (BControlPoint) points.get(i);
                // Each point asks the device separately for the next free address of its IO type.
                // A result of -1 means none is free, and such points are collected for removal.
                int nextFreeAddress = OnboardIOHelper.findNextFreeAddress(device, ((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType());
                if (nextFreeAddress == -1) {
                    notExistingPoints.add(clonedPoint);
                } else {
                    ((BOnboardIOProxyExt) clonedPoint.getProxyExt()).setAddress(nextFreeAddress);
                    newPoints.add(clonedPoint);

                }
            }
            // Points that got no address are removed from the component the wire sheet currently
            // shows before the message dialog is raised.
            if (!notExistingPoints.isEmpty()) {
                for (int i = 0; i < notExistingPoints.size(); i++) {
                    ((BComponent) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue()).remove(notExistingPoints.get(i));
                }
                BDialog.message(getOwner(), ModuleLex.get(strings[3], strings[2]));

            }
            BObject destFolder = null;
            if (!newPoints.isEmpty()) {
                // Edited points go to the device's points folder by default, or to the shown
                // component when the wire sheet is open on an onboard IO point folder.
                destFolder = device.getPoints();
                if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue() instanceof BOnboardIOPointFolder) {
                    destFolder = (BObject) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue();
                }
                BOnboardIOPointManager pointManager = new BOnboardIOPointManager(device, getOwner(), destFolder, true);
                // When editPoints returns false, the addressed points are removed from the shown
                // component too. Otherwise each one gets a reference point where one is needed.
                if (!pointManager.editPoints(newPoints)) {
                    // remove created data points
                    for (int i = 0; i < newPoints.size(); i++) {
                        ((BComponent) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue()).remove(newPoints.get(i));
                    }
                } else {
                    for (int i = 0; i < newPoints.size(); i++) {
                        BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).createReferencePointIfNeeded((BControlPoint) newPoints.get(i));
                    }

                }
            }
            // The counter was raised once above, so a value of 1 here means no other invocation is
            // holding it. Only then is the workbench shell refreshed, and only if one exists.
            if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).get_skipNextAdd() == 1) {
                BWbShell bWbShell = BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getWbShell();
                if (bWbShell != null) {
                    bWbShell.getRefreshCommand().invoke();
                }
            }
        } catch (Exception e) {
            // Any exception is logged with a decoded prefix and swallowed, so the command still
            // returns null.
            ModuleLog.error(strings[4] + e.getMessage());
        } finally {
            points.clear();
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).decrementSkipNextAdd();
        }
        return null;
    }


    /**
     * The constructor replaces this initial list with the caller's list. doInvoke casts each entry
     * to BControlPoint and its proxy extension to BOnboardIOProxyExt.
     */
    private ArrayList<BControlPoint> points = new ArrayList<>();
    final BOnboardIOEnhancedWiresheetHelper helper;

    /**
     * Filled once by the static block. Its entries feed the lexicon lookups and the error log
     * prefix.
     */
    private final static String[] strings;

    static {
        // lexicon keys and messages, decoded with a repeating XOR key
        String[] encoded = {"", "", "", "", ""};
        char[] key = {43, 83, 55, 120, 82};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // Each char is XORed with key[j % 5], so the key repeats every five chars. For
                // example, the char at index 7 uses key[2].
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            // Interning makes equal decoded strings share one instance.
            strings[i] = new String(chars).intern();
        }

    }


}
