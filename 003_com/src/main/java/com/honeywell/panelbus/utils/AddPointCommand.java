/*
 * Creates one Panelbus control point of a chosen type on a matching device and places it on the
 * enhanced wire sheet. doInvoke first settles a sheet position, either from the given annotation
 * or from the last drop point. It then clears the sheet placeholder of the same name, checks the
 * license and resolves the target network, either through a chooser dialog or by creating networks
 * up to a requested index. Next it finds a device with a free address, adds the point through
 * BPanelbusPointManager and stores the position on the point's reference point. The wire sheet's
 * skip-next-add counter is raised at the start and lowered in finally, and the shell is refreshed
 * only when this command is the outermost one holding the counter.
 */
package com.honeywell.panelbus.utils;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BChooseNetworkDialog;
import com.honeywell.iocreation.ui.BEnhancedWireSheetPane;
import com.honeywell.iocreation.ui.BIODefaultConfigurationTool;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.iocreation.util.ModuleLog;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.honeywell.panelbus.util.PanelbusHelper;
import com.honeywell.panelbus.util.PanelbusHelperNVx;
import com.tridium.wiresheet.WixelGrid;

import javax.baja.control.BControlPoint;
import javax.baja.gx.Point;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BWsAnnotation;
import javax.baja.workbench.BWbShell;

class AddPointCommand extends Command
{
    /**
     * Point type used both to pick the device and to find a free address on it.
     */
    private BPanelbusPointType pointType;
    /**
     * Names the wire-sheet placeholder that is removed and is passed on as the new point's name;
     * the second constructor sets it to an empty string.
     */
    private String name;
    /**
     * Wire-sheet position for the new point; when null, doInvoke derives it from the drop point.
     */
    private BWsAnnotation annotation;
    /**
     * Target network; when still null after resolution, findDevice is called with a null network.
     */
    private BPanelbusNetwork network;
    /**
     * Index of a network that must exist, with -1 meaning none; doInvoke creates networks until
     * the count reaches index + 1.
     */
    private int networkIndex;
    /**
     * True only for the first constructor, which asks the user to pick a network when there are
     * two or more.
     */
    private boolean promptForNetwork;
    final BPanelbusEnhancedWiresheetHelper helper;
    /**
     * Filled once when the class loads; entries serve as lexicon keys, a log prefix and slot names
     * on the reference point.
     */
    private static final String[] strings;

    static {
        final String[] encoded = { "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; ++i) {
            strings[i] = decode(encoded[i]);
        }
    }

    // Decodes an entry of the XOR-masked string table.
    private static String decode(final String s) {
        // toCharArray gives a fresh array, so masking in place leaves the argument untouched;
        // character i is XORed with the key chosen by i % 5.
        final char[] chars = s.toCharArray();
        int i = 0;
        // The length check keeps the do-while from reading index 0 of an empty array; empty input
        // returns an empty string.
        if (chars.length > 0)
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            ++i;
        } while (i < chars.length);
        // Interning makes equal decoded entries share one String instance.
        return new String(chars).intern();
    }

    /**
     * Used for a drop with a known name; a non-null value must be a BWsAnnotation or the cast
     * throws, and the network is chosen later in doInvoke.
     */
    AddPointCommand(final BPanelbusEnhancedWiresheetHelper helper, final BWidget widget, final String s, final BPanelbusPointType pointType, final String name, final BValue value) {
        super(widget, s);
        int flag = BPanelbusEnhancedWiresheetHelper.controlFlag;
        this.helper = helper;
        this.pointType = pointType;
        this.name = name;
        this.annotation = null;
        if (value != null) {
            this.annotation = (BWsAnnotation)value;
        }
        this.network = null;
        this.networkIndex = -1;
        this.promptForNetwork = true;
        if (BPanelbusPointManager.loopGuard) {
            ++flag;
            BPanelbusEnhancedWiresheetHelper.controlFlag = flag;
        }
    }
    
    /**
     * Used when the network is already known or given by index, so no chooser dialog is shown.
     */
    AddPointCommand(final BPanelbusEnhancedWiresheetHelper helper, final BWidget widget, final String s, final BPanelbusPointType pointType, final BPanelbusNetwork network, final int networkIndex) {
        super(widget, s);
        final int flag = BPanelbusEnhancedWiresheetHelper.controlFlag;
        this.helper = helper;
        this.pointType = pointType;
        this.name = "";
        this.annotation = null;
        this.network = network;
        this.networkIndex = networkIndex;
        // A supplied network wins over the index: the index is reset to -1, so doInvoke will not
        // create any networks.
        if (this.network != null) {
            this.networkIndex = -1;
        }
        this.promptForNetwork = false;
        if (flag != 0) {
            final boolean a = BPanelbusPointManager.loopGuard;
            BPanelbusPointManager.loopGuard = !a;
        }
    }
    
    /**
     * Returns null on every path; failures end early or are logged in the catch block rather than
     * thrown.
     */
    public CommandArtifact doInvoke() {
        final int flag = BPanelbusEnhancedWiresheetHelper.controlFlag;
        try {
            // Paired with the decrement in finally, so early returns and exceptions leave the
            // counter unchanged overall.
            BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).incrementSkipNextAdd();
            if (this.annotation == null) {
                final BEnhancedWireSheetPane content = (BEnhancedWireSheetPane)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getContent();
                final Point dropPoint = content.controller.dropPoint;
                final WixelGrid grid = content.grid;
                // Pixel coordinates become grid cells by integer division, e.g. drop x 250 with a
                // 20-pixel wixel gives column 12 because 12.5 is truncated.
                this.annotation = BWsAnnotation.make((int)dropPoint.x / grid.wixel, (int)dropPoint.y / grid.wixel, BWsAnnotation.DEFAULT.wixelWidth, BWsAnnotation.DEFAULT.wixelHeight);
            }
            BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).removeEnhWireSheetPoint(this.name);
            // Runs after the placeholder is removed, so an invalid license still clears the
            // placeholder but adds nothing.
            if (!BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).isLicenseValid()) {
                return null;
            }
            if (this.promptForNetwork) {
                final BPanelbusNetwork[] networks = PanelbusHelperNVx.getNetworks((BComponent)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue());
                // With zero or one network no dialog appears and the network stays as set by the
                // constructor.
                if (networks.length >= 2) {
                    // Cleared so the network-creation loop below cannot run after the user has
                    // picked an existing network.
                    this.networkIndex = -1;
                    final String[] array = new String[networks.length];
                    for (int i = 0; i < networks.length; ++i) {
                        array[i] = networks[i].getDisplayName(null);
                        if (flag != 0) {
                            break;
                        }
                    }
                    final BChooseNetworkDialog bChooseNetworkDialog = new BChooseNetworkDialog(BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getWbShell());
                    bChooseNetworkDialog.show(array);
                    final String choosenNetworkName = bChooseNetworkDialog.getChoosenNetworkName();
                    // A null choice ends the command before anything is created.
                    if (choosenNetworkName == null) {
                        return null;
                    }
                    this.network = null;
                    // Matches on display name; if no name matches, the network is left null.
                    for (int n = 0; n < networks.length; ++n) {
                        if (choosenNetworkName.equals(networks[n].getDisplayName(null))) {
                            this.network = networks[n];
                            if (flag == 0) {
                                break;
                            }
                        }
                        if (flag != 0) {
                            break;
                        }
                    }
                }
            }
            if (this.network == null && this.networkIndex > -1) {
                final BPanelbusNetwork[] networks2 = PanelbusHelperNVx.getNetworks((BComponent)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue());
                // Adds (networkIndex + 1 - count) networks, e.g. index 2 with one existing network
                // adds two and keeps the last; when the index is already in range nothing is added
                // and the network stays null.
                for (int n3 = 0; n3 < this.networkIndex + 1 - networks2.length; ++n3) {
                    this.network = PanelbusHelper.addNewNetwork((BComponent)BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue());
                    if (flag != 0) {
                        break;
                    }
                }
            }
            final BPanelbusDevice device = BPanelbusEnhancedWiresheetHelper.findDevice(this.helper, this.pointType, this.network);
            if (device == null) {
                return null;
            }
            final int nextFreeAddress = PanelbusHelper.findNextFreeAddress(device, this.pointType);
            // -1 means the device has no free address for this point type, so the user is told and
            // nothing is added.
            if (nextFreeAddress == -1) {
                BDialog.message(this.getOwner(), ModuleLex.get(AddPointCommand.strings[5], AddPointCommand.strings[0]));
                return null;
            }
            BObject o = device.getPoints();
            // When the sheet is showing a point folder, the point goes into that folder instead of
            // the device's root points container.
            if (BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue() instanceof BPanelbusPointFolder) {
                o = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getCurrentValue();
            }
            final BControlPoint addPoint = new BPanelbusPointManager(device, this.getOwner(), o, true).addPoint(this.pointType, nextFreeAddress, this.name, BIODefaultConfigurationTool.loadConfig());
            if (addPoint == null) {
                return null;
            }
            // The sheet position is stored on the reference point, not the control point; when no
            // reference point comes back, the position is dropped.
            final BReferencePoint referencePointIfNeeded = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).createReferencePointIfNeeded(addPoint);
            if (referencePointIfNeeded != null && this.annotation != null) {
                // If the lookup finds an existing slot, the annotation is written over it;
                // otherwise it is added as a new slot.
                if (referencePointIfNeeded.get(AddPointCommand.strings[4]) != null) {
                    referencePointIfNeeded.set(AddPointCommand.strings[3], this.annotation);
                }
                else {
                    referencePointIfNeeded.add(AddPointCommand.strings[1], this.annotation);
                    if (flag != 0) {
                        referencePointIfNeeded.set(AddPointCommand.strings[3], this.annotation);
                    }
                }
            }
            // A count of 1 means no enclosing command holds the counter, so only the outermost
            // command triggers the refresh.
            if (BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).get_skipNextAdd() == 1) {
                final BWbShell wbShell = BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).getWbShell();
                if (wbShell != null) {
                    wbShell.getRefreshCommand().invoke();
                }
            }
        }
        catch (Exception ex) {
            ModuleLog.error(AddPointCommand.strings[2] + ex.getMessage());
            return null;
        }
        finally {
            // Runs after the refresh check above, so that check still sees this command's own
            // increment.
            BPanelbusEnhancedWiresheetHelper.getWireSheet(this.helper).decrementSkipNextAdd();
        }
        return null;
    }
}
