/*
 * Moves a set of Panelbus control points onto devices that match their point type within their own
 * network, giving each a fresh address and keeping its links. A first loop resets the address of
 * each point that has a target device to 0. A second loop moves points between devices when
 * needed, assigns the next free address, groups the points by device and copies their links.
 * Points with no device or no free address are removed from the current sheet component. Each
 * device group is then committed through BPanelbusPointManager.editPoints, after which reference
 * points are created, the copied links are re-added and the device configuration is synced. The
 * points list is cleared in finally, so each instance handles its batch once.
 */
package com.honeywell.panelbus.utils;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.honeywell.panelbus.util.PanelbusHelper;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

class MovePointsCommand extends Command
{
    /**
     * The constructor replaces this list with the caller's list object, so the clear in finally
     * empties the caller's list too.
     */
    private ArrayList<BControlPoint> points = new ArrayList<BControlPoint>();
    final BPanelbusEnhancedWiresheetHelper helper;
    private static final String[] strings;

    static {
        final String[] encoded = { "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; ++i) {
            strings[i] = decode(encoded[i]);
        }
    }

    // Decodes an entry of the XOR-masked string table.
    private static String decode(final String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        if (chars.length > 0)
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            ++i;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * The raw list must hold only BControlPoint entries; any other element makes the cast in
     * doInvoke throw, and that exception is caught and logged.
     */
    MovePointsCommand(final BPanelbusEnhancedWiresheetHelper helper, final BWidget widget, final ArrayList points) {
        // The menu label comes from the lexicon, with the second string as its default.
        super(widget, ModuleLex.get(MovePointsCommand.strings[3], MovePointsCommand.strings[4]));
        this.helper = helper;
        this.points = points;
    }
    
    public CommandArtifact doInvoke() {
        final int flag = BPanelbusEnhancedWiresheetHelper.controlFlag;
        // Checked before the counter is raised, so this early return needs no matching decrement.
        if (!BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).isLicenseValid()) {
            return null;
        }
        try {
            BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).incrementSkipNextAdd();
            for (int i = 0; i < this.points.size(); ++i) {
                final BControlPoint controlPoint = this.points.get(i);
                // Leasing to depth 3 loads the point's subtree so its proxy extension and point
                // info can be read.
                controlPoint.lease(3);
                // The target device depends on the point type and the network that already
                // contains the point.
                final BPanelbusDevice device = BPanelbusEnhancedWiresheetHelper.findDevice(this.helper, ((BPanelbusProxyExt)controlPoint.getProxyExt()).getPointInfo().getPointType(), (BPanelbusNetwork)Helper.findParent(controlPoint, BPanelbusNetwork.class));
                if (device == null) continue; // left where it is; the next loop lists it as not moved
                ((BPanelbusProxyExt)controlPoint.getProxyExt()).getPointInfo().setAddress(BPanelbusPointAddress.make(((BPanelbusProxyExt)controlPoint.getProxyExt()).getPointInfo().getPointType(), 0, device.getModel()));
                if (flag != 0) {
                    break;
                }
            }
            // hashMap groups placed points by target device, list gathers points that cannot be
            // placed, and hashMap2 keeps link copies per placed point.
            final HashMap<BPanelbusDevice, ArrayList<BControlPoint>> hashMap = new HashMap<BPanelbusDevice, ArrayList<BControlPoint>>();
            final ArrayList<BControlPoint> list = new ArrayList<BControlPoint>();
            final HashMap<BControlPoint, ArrayList<BLink>> hashMap2 = new HashMap<BControlPoint, ArrayList<BLink>>();
            for (int j = 0; j < this.points.size(); ++j) {
                BControlPoint controlPoint2 = this.points.get(j);
                controlPoint2.lease(3);
                final BPanelbusDevice device = BPanelbusEnhancedWiresheetHelper.findDevice(this.helper, ((BPanelbusProxyExt)controlPoint2.getProxyExt()).getPointInfo().getPointType(), (BPanelbusNetwork)Helper.findParent(controlPoint2, BPanelbusNetwork.class));
                handlePoint: {
                    if (device == null) {
                        list.add(controlPoint2);
                        if (flag == 0) {
                            break handlePoint;
                        }
                    }
                    device.lease(2);
                    final BPanelbusDevice currentDevice = BPanelbusEnhancedWiresheetHelper.getCurrentDevice(this.helper);
                    // A point is moved only when a current device is known and differs from the
                    // target; otherwise it stays in its present parent.
                    if (currentDevice != null && currentDevice != device) {
                        String name = controlPoint2.getName();
                        // The point is detached from its old parent before being added under the
                        // device's points container.
                        controlPoint2.getParent().asComponent().remove(name);
                        while (device.getPoints().get(name) != null) {
                            name += "";
                            if (flag != 0) {
                                break;
                            }
                        }
                        device.getPoints().add(name, controlPoint2);
                        // Re-read by name so the later steps work on the instance now held by the
                        // device's points container.
                        controlPoint2 = (BControlPoint)device.getPoints().get(name);
                    }
                    final int nextFreeAddress = PanelbusHelper.findNextFreeAddress(device, ((BPanelbusProxyExt)controlPoint2.getProxyExt()).getPointInfo().getPointType());
                    // -1 means the target device has no free address for this type, so the point
                    // joins the not-placed list.
                    if (nextFreeAddress == -1) {
                        list.add(controlPoint2);
                        if (flag == 0) {
                            break handlePoint;
                        }
                    }
                    ((BPanelbusProxyExt)controlPoint2.getProxyExt()).getPointInfo().setAddress(BPanelbusPointAddress.make(((BPanelbusProxyExt)controlPoint2.getProxyExt()).getPointInfo().getPointType(), nextFreeAddress, device.getModel()));
                    ArrayList<BControlPoint> list2;
                    if (hashMap.containsKey(device) && flag == 0) {
                        list2 = hashMap.get(device);
                    }
                    else {
                        list2 = new ArrayList<BControlPoint>();
                        hashMap.put(device, list2);
                    }
                    list2.add(controlPoint2);
                    // Links are copied into new BLink objects so they can be added to the
                    // reference point after the points are edited.
                    final ArrayList<BLink> list3 = new ArrayList<BLink>();
                    hashMap2.put(controlPoint2, list3);
                    final Slot[] slotsArray = controlPoint2.getSlotsArray();
                    for (int k = 0; k < slotsArray.length; ++k) {
                        // Only property slots whose type is BLink are copied; other slots are
                        // skipped.
                        if (slotsArray[k].isProperty() && slotsArray[k].asProperty().getType().is(BLink.TYPE)) {
                            final BLink blink = new BLink();
                            blink.copyFrom((BLink)controlPoint2.get(slotsArray[k].asProperty()));
                            list3.add(blink);
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                }
                if (flag != 0) {
                    break;
                }
            }
            // Unplaced points are removed from the component the sheet is showing, and a single
            // message covers them all.
            if (!list.isEmpty()) {
                for (int len = 0; len < list.size(); ++len) {
                    ((BComponent)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue()).remove(list.get(len));
                    if (flag != 0) {
                        break;
                    }
                }
                BDialog.message(this.getOwner(), ModuleLex.get(MovePointsCommand.strings[1], MovePointsCommand.strings[2]));
            }
            for (final BPanelbusDevice device : hashMap.keySet()) {
                final ArrayList<BControlPoint> list4 = hashMap.get(device);
                if (list4.isEmpty()) {
                    if (flag != 0) {
                        break;
                    }
                    continue;
                }
                BObject o2 = device.getPoints();
                // Edits happen inside the current point folder only when that folder belongs to
                // this device; otherwise the device's points container is used.
                if (BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue() instanceof BPanelbusPointFolder && ((BPanelbusPointFolder)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue()).getDevice() == device) {
                    o2 = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue();
                }
                // When editPoints returns false, the group's points are removed from their parents
                // and reference points, links and sync are skipped for that device.
                if (!new BPanelbusPointManager(device, this.getOwner(), o2, true).editPoints(list4)) {
                    for (int l = 0; l < list4.size(); ++l) {
                        list4.get(l).getParent().asComponent().remove(list4.get(l));
                        if (flag != 0) {
                            break;
                        }
                    }
                    if (flag == 0) {
                        continue;
                    }
                }
                for (int n = 0; n < list4.size(); ++n) {
                    // A null reference point means no links are restored for that point.
                    final BReferencePoint referencePointIfNeeded = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).createReferencePointIfNeeded(list4.get(n));
                    if (referencePointIfNeeded == null && flag == 0) {
                        continue;
                    }
                    final ArrayList<BLink> links = hashMap2.get(list4.get(n));
                    for (int n2 = 0; n2 < links.size(); ++n2) {
                        // A link is added only if the reference point lacks it, so re-running the
                        // restore does not create duplicates.
                        if (!Helper.existsLink(links.get(n2), referencePointIfNeeded)) {
                            referencePointIfNeeded.add(null, links.get(n2));
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                    if (flag != 0) {
                        break;
                    }
                }
                // The sync is forced after the edit and link restore for each device that was
                // committed.
                device.forceSyncConfiguration();
                if (flag != 0) {
                    break;
                }
            }
            // A count of 1 means no enclosing command holds the counter, so only the outermost
            // invocation refreshes the shell.
            if (BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).get_skipNextAdd() == 1) {
                final BWbShell wbShell = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getWbShell();
                if (wbShell != null) {
                    wbShell.getRefreshCommand().invoke();
                }
            }
            return null;
        }
        catch (Exception ex) {
            ModuleLog.error(MovePointsCommand.strings[0] + ex.getMessage());
            return null;
        }
        finally {
            this.points.clear();
            BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).decrementSkipNextAdd();
        }
    }
}
