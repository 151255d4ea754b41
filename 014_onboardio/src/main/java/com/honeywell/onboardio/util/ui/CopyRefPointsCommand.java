/*
 * Duplicates the onboard IO control points behind reference points on the enhanced wire sheet,
 * moving each copy onto a free hardware address, and then gives new reference points the links of
 * the original references. For each reference it resolves the control point and picks an address
 * per IO type. It then clones the point next to the original and records the reference, the clone
 * and copies of its links in a RefPointContainer. Once the user has edited the clones in a point
 * manager dialog, reference points are created and their links restored. If editPoints returns
 * false, the references and clones are removed instead. The work is bracketed by the wire sheet's
 * skip counter, and the caller's list is cleared at the end.
 */
package com.honeywell.onboardio.util.ui;

import com.honeywell.iocreation.point.BRefBooleanWritable;
import com.honeywell.iocreation.point.BRefNumericWritable;
import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.iocreation.util.RefPointContainer;
import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.point.BOnboardIOPointFolder;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;
import com.honeywell.onboardio.ui.BOnboardIOPointManager;
import com.honeywell.onboardio.util.OnboardIOHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.control.BControlPoint;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

class CopyRefPointsCommand extends Command {

    /**
     * Constructor.
     *
     * @param helper enhanced wire sheet helper
     * @param owner  widget
     * @param points list of the reference points
     */
    CopyRefPointsCommand(BOnboardIOEnhancedWiresheetHelper helper, BWidget owner, ArrayList points) {
        // The command label comes from the module lexicon, looked up with decoded entries 3 and 4
        // of strings.
        super(owner, ModuleLex.get(strings[3], strings[4]));
        this.helper = helper;
        // The list is stored by reference, so the clear in the finally block of doInvoke empties
        // the caller's list too.
        this.refPoints = points;
    }


    /**
     * Clones the control points behind the reference points onto free addresses, lets the user
     * edit them and creates reference points carrying the original links.
     *
     * @return null
     */
    public CommandArtifact doInvoke() {

        // Returning here happens outside the try block, so the skip counter is not changed and the
        // list is not cleared.
        if (!BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).isLicenseValid()) return null;
        try {
            // This increment is paired with the decrement in finally, which also runs when the
            // device lookup below returns null.
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).incrementSkipNextAdd();
            BOnboardIODevice device = BOnboardIOEnhancedWiresheetHelper.resolveDevice(helper);
            if (device == null) {
                return null;
            }
            // Remembers, per IO type, the last address handed out during this invocation, so later
            // references of the same type continue from that address.
            Map<com.honeywell.onboardio.enums.BOnboardIOHwIOType, Integer> uiToIoTypeCounterIndex = new HashMap();
            ArrayList<RefPointContainer> newRefPoints = new ArrayList<>();
            List<BComplex> notExistingPoints = new ArrayList<>();
            ArrayList<BControlPoint> newPoints = new ArrayList<>();
            for (int i = 0; i < refPoints.size(); i++) {
                BReferencePoint refPoint = (BReferencePoint) refPoints.get(i);
                // The reference's ord is resolved against the component the wire sheet currently
                // shows, which gives the original control point.
                BControlPoint clonedPoint = (BControlPoint) refPoint.getPointOrd()
                        .get(BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue());
                // The point is leased to depth 2 before its proxy extension and IO type are read.
                clonedPoint.lease(2);
                int ioTypeCounterIndex = -1;
                if (!uiToIoTypeCounterIndex.containsKey(((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType())) {
                    // The first reference of a type asks the device. A result of -1 is not cached,
                    // so the next reference of that type searches the device again.
                    ioTypeCounterIndex = OnboardIOHelper.findNextFreeAddress(device, ((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType());
                    if (ioTypeCounterIndex != -1) {
                        uiToIoTypeCounterIndex.put(((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType(), ioTypeCounterIndex);
                    }
                } else {
                    ioTypeCounterIndex = uiToIoTypeCounterIndex.get(((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType());
                    // Later references of the type step upward from the cached address, checking
                    // each one with isAddressValid, until the index passes 10. Example: with cache
                    // 3, if 4 is invalid and 5 is valid, the result is 5 and the cache becomes 5.
                    while (ioTypeCounterIndex <= 10) {
                        ioTypeCounterIndex++;
                        if (OnboardIOHelper.isAddressValid(device, ((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType(), ioTypeCounterIndex)) {
                            uiToIoTypeCounterIndex.put(((BOnboardIOProxyExt) clonedPoint.getProxyExt()).getIoType(), ioTypeCounterIndex);
                            break;
                        }
                    }
                    // Any index above 10 is turned into -1, so that reference is treated as having
                    // no free address.
                    ioTypeCounterIndex = ioTypeCounterIndex > 10 ? -1 : ioTypeCounterIndex;
                }

                if (ioTypeCounterIndex == -1) {
                    notExistingPoints.add(refPoint);
                } else {
                    // The clone gets the chosen address on its own proxy extension, while the
                    // original point keeps its address.
                    BControlPoint point = OnboardIOHelper.createClone(clonedPoint);
                    ((BOnboardIOProxyExt) point.getProxyExt()).setAddress(ioTypeCounterIndex);

                    // add the clone next to the original control point
                    BControlPoint nativePoint = (BControlPoint) point;
                    // The clone is added under the original point's parent with the original's
                    // escaped name, and the component returned by addToParent is the one that is
                    // tracked.
                    nativePoint = (BControlPoint) Helper.addToParent((BComponent) clonedPoint.getParent(), nativePoint, SlotPath.escape(clonedPoint.getName()) + "");
                    newPoints.add(nativePoint);

                    RefPointContainer refPointContainer = new RefPointContainer(refPoint, nativePoint);
                    newRefPoints.add(refPointContainer);
                    // Every property slot of type BLink on the old reference is copied into the
                    // container, so the links can be re-added to the new reference point later.
                    Slot[] slots = refPoint.getSlotsArray();

                    for (int slotNo = 0; slotNo < slots.length; slotNo++) {
                        if (slots[slotNo].isProperty()) {
                            if (slots[slotNo].asProperty().getType().is(BLink.TYPE)) {
                                BLink refPointLink = new BLink();
                                BValue link = (BValue) refPoint.get(slots[slotNo].asProperty());
                                // copyFrom fills a newly made BLink, so the container holds
                                // separate link objects rather than the reference's own slot
                                // values.
                                refPointLink.copyFrom((BLink) link);
                                refPointContainer.get_links().add(refPointLink);
                            }
                        }
                    }
                }
            }


            // References that got no address are removed from the shown component, and then the
            // user is told through a message dialog.
            if (!notExistingPoints.isEmpty()) {
                for (int i = 0; i < notExistingPoints.size(); i++) {
                    ((BComponent) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue()).remove((BComplex) notExistingPoints.get(i));
                }
                BDialog.message(getOwner(), ModuleLex.get(strings[0], strings[2]));

            }


            BObject destFolder = null;
            if (!newPoints.isEmpty()) {
                // Clones are edited against the device's points folder, unless the wire sheet is
                // open on an onboard IO point folder.
                destFolder = device.getPoints();

                if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue() instanceof BOnboardIOPointFolder) {
                    destFolder = (BObject) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue();
                }
                BOnboardIOPointManager pointManager = new BOnboardIOPointManager(device, getOwner(), destFolder, true);
                // If editPoints returns false, the old references are removed from the shown
                // component and each clone is removed from the parent it was added to.
                if (!pointManager.editPoints(newPoints)) {
                    // remove created data points
                    for (int i = 0; i < newRefPoints.size(); i++) {
                        ((BComponent) BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getCurrentValue()).remove((BComplex) newRefPoints.get(i).get_refPoint());
                    }
                    for (int i = 0; i < newPoints.size(); i++) {
                        ((BComponent) (newPoints.get(i)).getParent()).remove((BComplex) newPoints.get(i));
                    }
                } else {
                    for (int i = 0; i < newRefPoints.size(); i++) {
                        // A reference point is created for the clone, using the old reference,
                        // when one is needed. A null result skips link restoration for that entry.
                        BReferencePoint newRefPoint = BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).createReferencePointIfNeeded(newRefPoints.get(i).get_nativePoint(), newRefPoints.get(i).get_refPoint());
                        if (newRefPoint != null) {
                            newRefPoint.lease();
                            for (int j = 0; j < newRefPoints.get(i).get_links().size(); j++) {
                                // Each copied link is added only if Helper.existsLink reports no
                                // matching link on the new reference, which avoids duplicates.
                                if (!Helper.existsLink((BLink) newRefPoints.get(i).get_links().get(j), newRefPoint)) {
                                    newRefPoint.add(null, (BValue) newRefPoints.get(i).get_links().get(j));
                                }
                            }
                            // Writable numeric and boolean references additionally have their link
                            // to the point repaired.
                            if (newRefPoint instanceof BRefNumericWritable) {
                                ((BRefNumericWritable) newRefPoint).repairLinkToPoint();
                            } else if (newRefPoint instanceof BRefBooleanWritable) {
                                ((BRefBooleanWritable) newRefPoint).repairLinkToPoint();
                            }
                        }
                    }

                }

            }
            // A counter value of 1 means only this invocation holds it. Only then is the workbench
            // shell refreshed, if a shell exists.
            if (BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).get_skipNextAdd() == 1) {
                BWbShell bWbShell = BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).getWbShell();
                if (bWbShell != null)
                    bWbShell.getRefreshCommand().invoke();
            }
        } catch (Exception e) {
            // Any exception is logged with a decoded prefix and swallowed.
            ModuleLog.error(strings[1] + e.getMessage());
        } finally {
            // Clearing the list and lowering the counter happen on every path that passed the
            // license check.
            refPoints.clear();
            BOnboardIOEnhancedWiresheetHelper.getEnhancedWireSheet(helper).decrementSkipNextAdd();
        }
        return null;
    }


    /**
     * The constructor replaces this list with the caller's list. Its entries are cast to
     * BReferencePoint.
     */
    private ArrayList<BReferencePoint> refPoints = new ArrayList<>();
    final BOnboardIOEnhancedWiresheetHelper helper;


    /**
     * Filled once by the static block. Its entries are used for the lexicon lookups and the log
     * prefix.
     */
    private final static String[] strings;

    static {
        // lexicon keys and messages, decoded with a repeating XOR key
        String[] encoded = {"", "", "", "", ""};
        char[] key = {124, 32, 38, 4, 2};
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                // Each char is XORed with key[j % 5]. For example, index 6 uses key[1].
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            }
            strings[i] = new String(chars).intern();
        }
    }


}
