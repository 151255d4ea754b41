/*
 * Turns reference points dropped on a Panelbus wire sheet into real points on a device. doInvoke
 * drains the pending list in passes, and each pass gives every point a free address on the device
 * found for its point type. Points with no device are set aside, and a pass stops early when a
 * type runs out of addresses. The placed points are cloned under their devices, grouped per device
 * and shown in a point manager. Confirming rebuilds the reference points and their links, while a
 * false result removes both the clones and the reference points. A skip counter on the wire sheet
 * is raised for the whole run and lowered in finally.
 */
package com.honeywell.panelbus.utils;

import com.honeywell.iocreation.point.BRefBooleanWritable;
import com.honeywell.iocreation.point.BRefNumericWritable;
import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.util.Helper;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.iocreation.util.RefPointContainer;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.honeywell.panelbus.util.PanelbusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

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

class ReferencePointAddCommand extends Command {
    /**
     * Reference points still to convert; the constructor replaces this list with the caller's own
     * list, so doInvoke drains and finally clears that same list.
     */
    private ArrayList<BReferencePoint> pendingPoints = new ArrayList();
    /**
     * Gives access to the wire sheet through BPanelbusEnhancedWiresheetHelper.getWiresheet, which
     * every step uses for the current value, the licence check and the skip counter.
     */
    final BPanelbusEnhancedWiresheetHelper helper;
 
private static final String [] lookupStrings = new String []{
(")\u0652\u0661\u0670\u0641\u0665\u0668\u0667\u066E\u0661\u0658\u0665\u0679\u0660\u0670\u0643\u0653\u0667\u065D\u0652\u066B\u0649\u0638\u0673\u065D\u0653\u0664\u0659\u0654\u0667\u0652\u065D\u0658\u0655\u0654\u0675\u0670\u0658\u0667\u0649\u066B\u0671\u0674\u0670\u0673\u0661\u0653\u0672\u0658\u066D\u0655\u066A\u0673\u0662\u0671\u0659\u0674\u066C\u0670\u0661\u0664\u0661\u0653\u0664\u0675\u0650\u0670\u0673\u0664\u0659\u065D\u0652\u0662\u0654\u0663\u0670\u0664\u0671\u0665"),
("\u0670\u065D\u0658\u065D\u0654\u0661\u065F\u0652\u065F"),
("+\u0657\u0661\u0649\u0653\u0658\u065C\u0655\u0664\u0654\u0659\u0675\u0650\u0672\u066A\u0672\u0673\u0671\u0660\u0658\u066B\u0659\u0667\u066E\u0665\u0674\u066B\u0603\u065E\u0603\u0605\u0604\u0661\u0655\u065D\u0656\u0662\u0661\u0654\u065D\u0610\u0642\u0610\u0613\u065A\u0654\u0603\u0663\u0601\u0619\u0664\u0607\u0606\u0602\u0662\u0609\u0619\u0668\u0662\u0610\u0607\u0616\u0607\u0608\u0616\u0611\u0654\u0608\u0618\u0616\u0668\u0611\u0654\u0612\u0618\u0652\u0667\u0609\u0604\u0604\u0608\u0661\u0609\u0615\u0661\u0604\u0608\u0615\u0618\u0612\u0607\u0652\u0660\u0669\u0608\u066E\u0651\u0659\u0650\u066D\u0609\u0660\u0664\u066F\u0611\u0664\u0609\u0620\u0603\u0610\u0601\u0609\u0614\u0604\u0607\u0608\u0615\u0618\u0619\u0612\u0602\u0603\u0604\u0605\u0606\u0619\u0618\u0605\u0600"),
(");\u0653\u0674\u0655\u0670\u0671\u065E\u0653\u0664\u065E\u0675\u0659\u0659\u0671\u0655\u064F\u0671\u0658\u0643\u0654\u065B\u0670\u065D\u065F\u0671"),
("%\u0657\u0673\u0667\u065F\u0663\u0670\u0674\u0649\u0675\u0606\u066B\u0673\u0671\u0667\u0673\u065A\u0618\u0658\u066C\u0668\u0672\u0664\u0665\u0608\u0609\u0642\u0609\u0607\u0608\u0609\u0600\u0612\u0667\u0604\u0610\u0613\u0614\u0614\u060B\u0628\u0617\u0610\u0615\u0610\u0614\u0613\u062F\u061B\u0623\u0604\u0614\u0612\u0603\u0614\u0616\u0626\u0603\u0617\u061D\u060A\u0611\u061F\u0617\u0616\u0611\u0621\u0600\u0608\u0613\u0600\u0608\u0609\u0611\u0604\u0612\u0614\u0609"),
};
 
    /**
     * The command label comes from ModuleLex.get with lookupStrings entries 1 and 0; points is
     * stored as given, not copied.
     */
    ReferencePointAddCommand(BPanelbusEnhancedWiresheetHelper helper, BWidget owner, ArrayList points) {
        super(owner, ModuleLex.get(lookupStrings[1],lookupStrings[0]));
        this.helper = helper;
        this.pendingPoints = points;
    }

    /**
     * Returns null in every path; when the wire sheet reports an invalid licence, nothing is done
     * at all.
     */
    public CommandArtifact doInvoke() {
        if (BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).isLicenseValid()) {
            try {
                // Raised before any change and lowered in finally, so the counter returns to its
                // prior value even when an exception ends the run.
                BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).incrementSkipNextAdd();
                // Taken before the list is drained: only a run that started with exactly one point
                // may keep that reference point's name for the new point.
                boolean singlePoint = pendingPoints.size() == 1;

                // Each outer pass gathers as many placeable points as it can, creates them, then
                // loops again for points left behind when a point type ran out of addresses.
                while(!this.pendingPoints.isEmpty()) {
                    // Maps point type to the last address handed out in this pass, because points
                    // collected in a pass are not created yet and so do not yet occupy their
                    // addresses on the device.
                    HashMap nextAddresses = new HashMap();
                    ArrayList containers = new ArrayList();
                    ArrayList orphanPoints = new ArrayList();

                    while(true) {
                        if (this.pendingPoints.isEmpty()) {
                            break;
                        }

                        BReferencePoint refPoint = (BReferencePoint)this.pendingPoints.get(0);
                        BControlPoint point = (BControlPoint)refPoint.getPointOrd().get(BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue());
                        // Leases the point to depth 2 so its proxy extension and the point info
                        // beneath it are loaded before they are read below.
                        point.lease(2);
                        // The device is looked up by point type within the Panelbus network
                        // containing the point; a null result marks the point as an orphan below.
                        BPanelbusDevice device = BPanelbusEnhancedWiresheetHelper.findDevice(this.helper, ((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType(), (BPanelbusNetwork)Helper.findParent(point, BPanelbusNetwork.class));
                        int address = -1;
                        if (device != null) {
                            if (!nextAddresses.containsKey(((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType())) {
                                // The first point of a type in a pass asks the device for its next
                                // free address; -1 means none, and nothing is cached, so later
                                // points of that type ask again.
                                address = PanelbusHelper.findNextFreeAddress(device, ((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType());
                                if (address != -1) {
                                    nextAddresses.put(((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType(), address);
                                }
                            } else {
                                address = (Integer)nextAddresses.get(((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType());

                                // Later points of the same type scan upward from the cached
                                // address. For example, with 4 cached, addresses 5, 6 and so on
                                // are tried until one is both valid and available; the scan cannot
                                // go past 11, and any result above 10 becomes -1.
                                while (address <= 10) {
                                    ++address;
                                    if (PanelbusHelper.isAddressValid(device, ((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType(), address) && PanelbusHelper.isAddressAvailable(device, ((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType(), address)) {
                                        nextAddresses.put(((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType(), address);
                                        break;
                                    }
                                }

                                if (address > 10) {
                                    address = -1;
                                }
                            }
                        }

                        // Orphans leave the queue at once so they never block a pass; they are
                        // deleted from the wire sheet after the pass.
                        if (device == null) {
                            this.pendingPoints.remove(0);
                            orphanPoints.add(refPoint);
                        } else if (address != -1) {
                            this.pendingPoints.remove(0);
                            // A container pairs the reference point with its reserved address, and
                            // later with the created native point.
                            RefPointContainer container = new RefPointContainer(refPoint, address);
                            containers.add(container);
                            // Every link-typed property of the reference point is copied into a
                            // new BLink kept on the container, so the same links can be added to
                            // the reference point produced after creation.
                            Slot[] slots = refPoint.getSlotsArray();

                            for(int slotIndex = 0; slotIndex < slots.length; ++slotIndex) {
                                if (slots[slotIndex].isProperty() && slots[slotIndex].asProperty().getType().is(BLink.TYPE)) {
                                    BLink link = new BLink();
                                    link.copyFrom((BLink)refPoint.get(slots[slotIndex].asProperty()));
                                    container.get_links().add(link);
                                }
                            }
                        } else {
                            // no address left: create the collected points first, then retry
                            break;
                        }
                    }

                    // nothing could be placed, another pass would only repeat this one
                    if (containers.isEmpty() && orphanPoints.isEmpty()) {
                        break;
                    }
                    
                    if (!orphanPoints.isEmpty()) {
                        for(int orphanIndex = 0; orphanIndex < orphanPoints.size(); ++orphanIndex) {
                            ((BComponent)BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue()).remove((BComplex)orphanPoints.get(orphanIndex));
                        }
                        // One message per pass covers all orphans of that pass, and it is shown
                        // after they are removed.
                        BDialog.message(this.getOwner(), ModuleLex.get(lookupStrings[4], lookupStrings[2]));
                    }

                    if (!containers.isEmpty()) {
                        // A name is carried over only when one point was requested and that point
                        // was placed; otherwise each clone takes its source point's name.
                        String singleName = "";
                        if (singlePoint && containers.size() == 1) {
                            singleName = ((RefPointContainer)containers.get(0)).get_refPoint().getName();
                        }

                        // Both maps are keyed by device and hold lists in the same order, so the
                        // i-th container of a device matches its i-th native point.
                        HashMap containersByDevice = new HashMap();
                        HashMap nativePointsByDevice = new HashMap();

                        int index;
                        BControlPoint nativePoint;
                        for(int containerIndex = 0; containerIndex < containers.size(); ++containerIndex) {
                            RefPointContainer container = (RefPointContainer)containers.get(containerIndex);
                            // The point is resolved from its ord and leased again, and its device
                            // is found the same way as in the collecting loop.
                            BControlPoint point = (BControlPoint)container.get_refPoint().getPointOrd().get(BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue());
                            point.lease(2);
                            BPanelbusPointType pointType = ((BPanelbusProxyExt)point.getProxyExt()).getPointInfo().getPointType();
                            BPanelbusDevice device = BPanelbusEnhancedWiresheetHelper.findDevice(this.helper, pointType, (BPanelbusNetwork)Helper.findParent(point, BPanelbusNetwork.class));
                            // The clone gets the reserved address built from point type, address
                            // number and device model, then is added under the device's points
                            // folder with its name escaped as a slot name.
                            BControlPoint clone = PanelbusHelper.createClone(point);
                            ((BPanelbusProxyExt)clone.getProxyExt()).getPointInfo().setAddress(BPanelbusPointAddress.make(pointType, container.get_address(), device.getModel()));
                            String name = point.getName();
                            if (singleName.length() > 0) {
                                name = singleName;
                            }
                            nativePoint = (BControlPoint)Helper.addToParent(device.getPoints(), clone, SlotPath.escape(name) + "");
                            container.set_nativePoint(nativePoint);
                            // deviceList is reused for both maps: first for the native point list,
                            // then for the container list.
                            ArrayList deviceList;
                            if (nativePointsByDevice.containsKey(device)) {
                                deviceList = (ArrayList)nativePointsByDevice.get(device);
                            } else {
                                deviceList = new ArrayList();
                                nativePointsByDevice.put(device, deviceList);
                            }

                            deviceList.add(nativePoint);
                            if (containersByDevice.containsKey(device)) {
                                deviceList = (ArrayList)containersByDevice.get(device);
                            } else {
                                deviceList = new ArrayList();
                                containersByDevice.put(device, deviceList);
                            }

                            deviceList.add(container);
                        }

                        // HashMap key order is unspecified, so the order in which devices show
                        // their dialogs is not fixed.
                        Iterator deviceIterator = containersByDevice.keySet().iterator();

                        while(deviceIterator.hasNext()) {
                            BPanelbusDevice device = (BPanelbusDevice)deviceIterator.next();
                            ArrayList deviceContainers = (ArrayList)containersByDevice.get(device);
                            ArrayList deviceNativePoints = (ArrayList)nativePointsByDevice.get(device);
                            BObject pointsParent = (BObject)device.getPoints();
                            // The dialog's parent defaults to the device's points folder, but when
                            // the wire sheet shows a Panelbus point folder of this same device,
                            // that folder is used instead.
                            if (BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue() instanceof BPanelbusPointFolder) {
                                BPanelbusPointFolder folder = (BPanelbusPointFolder)BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue();
                                if (folder.getDevice() == device) {
                                    pointsParent = (BObject)BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue();
                                }
                            }

                            BPanelbusPointManager pointManager = new BPanelbusPointManager(device, this.getOwner(), pointsParent, true);
                            // A false result from editPoints undoes this device's work: its
                            // reference points leave the wire sheet and its clones leave their
                            // parents.
                            if (!pointManager.editPoints(deviceNativePoints)) {
                                for(index = 0; index < deviceContainers.size(); ++index) {
                                    ((BComponent)BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getCurrentValue()).remove(((RefPointContainer)deviceContainers.get(index)).get_refPoint());
                                }

                                for(index = 0; index < deviceNativePoints.size(); ++index) {
                                    ((BComponent)((BControlPoint)deviceNativePoints.get(index)).getParent()).remove((BComplex)deviceNativePoints.get(index));
                                }
                            } else {
                                for(index = 0; index < deviceContainers.size(); ++index) {
                                    // For each confirmed point the wire sheet produces a reference
                                    // point for the new native point; a null result skips the link
                                    // and repair steps for it.
                                    BReferencePoint createdPoint = BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).createReferencePointIfNeeded(((RefPointContainer)deviceContainers.get(index)).get_nativePoint(), ((RefPointContainer)deviceContainers.get(index)).get_refPoint());
                                    if (createdPoint != null) {
                                        createdPoint.lease();
                                        ArrayList links = ((RefPointContainer)deviceContainers.get(index)).get_links();

                                        for(int linkIndex = 0; linkIndex < links.size(); ++linkIndex) {
                                            // Saved links are added back only when an equal link
                                            // is not already on the new reference point, so no
                                            // link is duplicated.
                                            if (!Helper.existsLink((BLink)links.get(linkIndex), createdPoint)) {
                                                createdPoint.add(null, (BValue)links.get(linkIndex));
                                            }
                                        }

                                        try {
                                            // Only numeric and boolean writable reference points
                                            // get repairLinkToPoint; any failure is rethrown and
                                            // ends the whole run in the outer catch.
                                            if (createdPoint instanceof BRefNumericWritable) {
                                                ((BRefNumericWritable)createdPoint).repairLinkToPoint();
                                            } else if (createdPoint instanceof BRefBooleanWritable) {
                                                ((BRefBooleanWritable)createdPoint).repairLinkToPoint();
                                            }
                                        } catch (Exception repairException) {
                                            throw repairException;
                                        }
                                    }
                                }
                                // Runs once per confirmed device, after all of its reference
                                // points are rebuilt.
                                device.forceSyncConfiguration();
                            }
                        }
                    }
                }

                // The shell refresh runs only when the counter is 1, that is, when no other run
                // has raised it and not yet lowered it.
                if (BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).get_skipNextAdd() == 1) {
                    BWbShell wbShell = BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).getWbShell();
                    if (wbShell != null) {
                        wbShell.getRefreshCommand().invoke();
                    }
                }
            } catch (Exception e) {
                // Any exception, including a rethrown repair failure, is logged with its message;
                // points already created in earlier steps stay in place.
                ModuleLog.error(lookupStrings[3]+e.getMessage());
            } finally {
                // Clearing the list drops any points left by an early break, such as those of a
                // type that had no free address at all.
                this.pendingPoints.clear();
                BPanelbusEnhancedWiresheetHelper.getWiresheet(this.helper).decrementSkipNextAdd();
            }

            return null;
        } else {
            return null;
        }
    }
}
