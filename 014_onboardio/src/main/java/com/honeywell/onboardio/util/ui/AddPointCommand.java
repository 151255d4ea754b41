/*
 * Wiresheet command that creates an onboard IO control point of one hardware type at the device's
 * next free address and places a reference to it on the enhanced wiresheet. doInvoke first settles
 * where the point goes, using the annotation given to the constructor or the sheet's drop point.
 * It then removes any earlier wiresheet entry with the same name, checks the license and the
 * device, and adds the point through a point manager. Last, it stores the annotation on the
 * reference point. A skip-next-add counter on the sheet is raised for the whole invocation and
 * lowered in finally, and the shared retryEnabled counter raised at construction decides whether a
 * newly added annotation is also set.
 */
package com.honeywell.onboardio.util.ui;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BEnhancedWireSheetPane;
import com.honeywell.iocreation.ui.BIODefaultConfigurationTool;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.point.BOnboardIOPointFolder;
import com.honeywell.onboardio.ui.BOnboardIOPointManager;
import com.honeywell.onboardio.util.OnboardIOHelper;
import com.tridium.wiresheet.WixelGrid;

import javax.baja.control.BControlPoint;
import javax.baja.gx.Point;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BWsAnnotation;
import javax.baja.workbench.BWbShell;

class AddPointCommand extends Command {

    private BOnboardIOHwIOType ioType;
    private String pointName;
    /**
     * Stays null until the first invoke fills it from the drop point; the field keeps that value,
     * so invoking the same command again reuses the first position.
     */
    private BWsAnnotation annotation;
    final BOnboardIOEnhancedWiresheetHelper wiresheetHelper;

    // used when the point name and an optional wiresheet annotation are already known
    AddPointCommand(BOnboardIOEnhancedWiresheetHelper wiresheetHelper, BWidget owner, String label, BOnboardIOHwIOType ioType, String pointName, BValue annotation) {
        super(owner, label);
        this.wiresheetHelper = wiresheetHelper;
        this.ioType = ioType;
        this.pointName = pointName;
        // A null annotation stays null so that doInvoke later computes the position from the drop
        // point.
        this.annotation = (annotation == null) ? null : (BWsAnnotation) annotation;
        // When at least one point manager instance exists, the shared static retryEnabled counter
        // is raised; doInvoke reads it to decide whether a newly added annotation is also set.
        if (BOnboardIOPointManager.instanceCount != 0) {
            BOnboardIOEnhancedWiresheetHelper.retryEnabled++;
        }
    }

    // used when the point gets an empty name and is placed at the drop point
    AddPointCommand(BOnboardIOEnhancedWiresheetHelper wiresheetHelper, BWidget owner, String label, BOnboardIOHwIOType ioType) {
        super(owner, label);
        this.wiresheetHelper = wiresheetHelper;
        this.ioType = ioType;
        // The empty name is passed unchanged to the wiresheet removal and to addPoint.
        this.pointName = "";
        this.annotation = null;
    }

    public CommandArtifact doInvoke() {
        try {
            // Raised before any other work and lowered in the finally block, so each invocation
            // leaves the counter as it found it, even when it returns early or logs an exception.
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).incrementSkipNextAdd();
            if (annotation == null) {
                BEnhancedWireSheetPane sheet = (BEnhancedWireSheetPane) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).getContent();
                Point mdpt = sheet.controller.dropPoint;
                WixelGrid wg = sheet.grid;
                // The drop point's pixel coordinates are divided by the grid's wixel size to give
                // grid cell coordinates, and the default annotation width and height are used.
                annotation = BWsAnnotation.make(
                        (int) mdpt.x / wg.wixel,
                        (int) mdpt.y / wg.wixel,
                        BWsAnnotation.DEFAULT.wixelWidth,
                        BWsAnnotation.DEFAULT.wixelHeight);
            }
            // Done before the license and address checks, so the old entry is gone even when no
            // new point is created.
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).removeEnhWireSheetPoint(pointName); //always remove previous ref point on add new point


            if (!BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).isLicenseValid()) {
                return null;
            }

            BOnboardIODevice device = BOnboardIOEnhancedWiresheetHelper.resolveDevice(wiresheetHelper);
            if (device == null) return null;
            // A result of -1 means the device has no free address for this IO type, so the user is
            // told in a dialog and nothing is added.
            int freeAddr = OnboardIOHelper.findNextFreeAddress(device, ioType);
            if (freeAddr == -1) {
                BDialog.message(getOwner(), ModuleLex.get(strings[1], strings[2]));
                return null;
            }
            BObject ioContainer = device.getPoints();
            // If the wiresheet is showing a point folder, the point goes into that folder instead
            // of the device's points container.
            if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).getCurrentValue() instanceof BOnboardIOPointFolder) {
                ioContainer = (BOnboardIOPointFolder) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).getCurrentValue();
            }
            BOnboardIOPointManager pm = new BOnboardIOPointManager(device, getOwner(), ioContainer, true);
            BControlPoint p = pm.addPoint(ioType, freeAddr, pointName, BIODefaultConfigurationTool.loadConfig().getOnboardIOConfig());
            // A null point from the manager ends the command before any reference point is
            // touched.
            if (p == null) return null;

            // Create a reference point if needed
            BReferencePoint refPoint = BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).createReferencePointIfNeeded(p);
            try {
                if (refPoint != null && annotation != null) {
                    // When the reference point lacks the property at strings[3], the annotation is
                    // added under strings[4] and, if retryEnabled is non-zero, also set under
                    // strings[5]; otherwise it is only set through strings[5].
                    if (refPoint.get(strings[3]) == null) {
                        refPoint.add(strings[4], annotation);
                        if (BOnboardIOEnhancedWiresheetHelper.retryEnabled != 0) {
                            refPoint.set(strings[5], annotation);
                        }
                    } else {
                        refPoint.set(strings[5], annotation);
                    }
                }
                // Exactly 1 means only this invocation's increment is outstanding, so only then is
                // the workbench shell refreshed; with an outer add also holding the counter it
                // reads 2 and the refresh is skipped.
                if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).get_skipNextAdd() == 1) {

                    BWbShell reqShell = BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).getWbShell();
                    if (reqShell != null) {
                        reqShell.getRefreshCommand().invoke();
                    }
                }
            } catch (Exception ex) {
                throw ex;
            }
        } catch (Exception e) {
            // Any failure is logged with the strings[0] prefix and the exception message, and the
            // command still returns null.
            ModuleLog.error(strings[0] + e.getMessage());
        } finally {
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(wiresheetHelper).decrementSkipNextAdd();
        }
        return null;
    }

    /**
     * Filled once at class load by running every encoded entry through decode; the entries serve
     * as a log prefix, lexicon keys and property names.
     */
    private static final String[] strings;

    static {
        String[] encoded = new String[]{"", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes a string with a repeating five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles every five characters, so index 7 uses the same key as index 2; XOR
            // is its own inverse, so decoding a decoded string gives back the input.
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
