/*
 * Drives the point manager's learn table for onboard IO terminals. It defines the table's columns
 * and decides which discovered terminal entries match existing control points. It also offers the
 * control point types a terminal allows, and fills a new point row with a default name, the
 * terminal's IO type and address, and a point config. Every config lookup goes through the point
 * manager's config device; toTypes and findPointConfig first set it from the current device when
 * it is null. Terminals are identified by BHwIOConfigFileEntry.makeIdentifier of IO type and
 * address. A finished learn-points job makes the point manager reload its learned points.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.config.BControlPointTypeSelectionEntry;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;
import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointsJob;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;
import com.honeywell.onboardio.util.DriverLog;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

class PointLearnMgr extends MgrLearn {
    // ----------------------------------------------------------------------
    // Constructor
    // ----------------------------------------------------------------------

    PointLearnMgr(BOnboardIOPointManager pointManager, BPointManager manager) {
        // The base class gets the generic point manager, while pointManager keeps the onboard IO
        // view needed for device and config lookups.
        super(manager);
        this.pointManager = pointManager;
    }

    // ----------------------------------------------------------------------
    // Columns
    // ----------------------------------------------------------------------

    protected MgrColumn[] makeColumns() {
        // Learn table columns in display order: IO type, address, terminal info.
        return new MgrColumn[]
                {
                        new MgrColumn.Prop(BOnboardIOLearnPointEntry.ioType),
                        new MgrColumn.Prop(BOnboardIOLearnPointEntry.address),
                        new MgrColumn.Prop(BOnboardIOLearnPointEntry.terminalInfo)
                };
    }

    // ----------------------------------------------------------------------
    // Match
    // ----------------------------------------------------------------------

    public boolean isMatchable(Object from, BComponent to) {
        // A discovered entry already bound to this component, or a target that is not a control
        // point, is never matchable.
        if (isExisting(from, to) || !(to instanceof BControlPoint)) {
            return false;
        }
        // Without a current device there is no terminal configuration to check against.
        if (BOnboardIOPointManager.getCurrentDevice(pointManager) == null) {
            return false;
        }
        BControlPoint point = (BControlPoint) to;
        // The device decides whether the point's proxy ext config fits the terminal named by IO
        // type and address. The proxy ext must be a BOnboardIOProxyExt, or the cast throws.
        return BOnboardIOPointManager.getCurrentDevice(pointManager).isPointConfigValidOnTerminal((BOnboardIOProxyExt) point.getProxyExt(), BHwIOConfigFileEntry.makeIdentifier(((BOnboardIOLearnPointEntry) from).getIoType(), ((BOnboardIOLearnPointEntry) from).getAddress()));
    }

    public boolean isExisting(Object from, BComponent to) {
        // Anything other than a learn point entry never counts as existing; for entries, the test
        // is left to the entry's is method.
        if (from instanceof BOnboardIOLearnPointEntry) {
            BOnboardIOLearnPointEntry entry = (BOnboardIOLearnPointEntry) from;
            return entry.is(to);
        }
        return false;
    }

    // ----------------------------------------------------------------------
    // Types
    // ----------------------------------------------------------------------

    public BImage getIcon(Object from) {
        // Universal inputs get the fallback icon, binary inputs and outputs get the small icon,
        // and every other IO type gets the large icon.
        if (((BOnboardIOLearnPointEntry) from).getIoType().equals(BOnboardIOHwIOType.universalInput)) {
            return BOnboardIOPointManager.getFallbackIcon(pointManager);
        } else if (((BOnboardIOLearnPointEntry) from).getIoType().equals(BOnboardIOHwIOType.binaryInput) || ((BOnboardIOLearnPointEntry) from).getIoType().equals(BOnboardIOHwIOType.binaryOutput)) {
            return BOnboardIOPointManager.getSmallIcon(pointManager);
        } else {
            return BOnboardIOPointManager.getLargeIcon(pointManager);
        }
    }

    @Override
    public MgrTypeInfo[] toTypes(Object from) {
        boolean debug = BOnboardIODeviceManager.loopBreakEnabled;
        ArrayList types = new ArrayList();
        BOnboardIOLearnPointEntry entry = (BOnboardIOLearnPointEntry) from;
        // The config device is filled from the current device on first use, so the lookup below
        // relies on a current device when none was set yet.
        if (null == BOnboardIOPointManager.getConfigDevice(pointManager)) {
            BOnboardIOPointManager.setDevice(pointManager, BOnboardIOPointManager.getCurrentDevice(pointManager));
        }
        BHwIOConfigFileEntry ioEntry = BOnboardIOPointManager.getConfigDevice(pointManager).getHwIOConfigFileEntry(BString.make((BHwIOConfigFileEntry.makeIdentifier(entry.getIoType(), entry.getAddress()))));
        // A terminal with no entry in the IO config offers no types, so no point can be added for
        // it.
        if (ioEntry == null) {
            return new MgrTypeInfo[0];
        }
        // The vector serves as a set of type tags already offered. Tags are escaped because they
        // are used as slot names.
        BVector ctrPtTypes = new BVector();


        BControlPointTypeSelectionEntry[] selectionEntry = ioEntry.getControlPointTypeSelectionEntries();
        for (int i = 0; i < selectionEntry.length; i++) {
            BOnboardIOControlPointType ctrlPointType = selectionEntry[i].getControlPointType();

            // Only the first selection entry for each control point type yields a type. For
            // example, entries analogInput, binaryInput, analogInput give two types, and the first
            // uses the first analogInput entry's characteristics. The default characteristic is
            // the first one listed, or null when the entry lists none. While loopBreakEnabled is
            // set, the loop stops after its first entry.
            if (ctrPtTypes.get(SlotPath.escape(ctrlPointType.getTag())) == null || debug) {
                ctrPtTypes.add(SlotPath.escape(ctrlPointType.getTag()), ctrlPointType);
                BOnboardIOCharacteristicEnum[] chars = selectionEntry[i].getCharacteristicEnums();
                types.add(new BOnboardIOPointManager.OnboardIOMgrTypeInfo(ioEntry.getIoType(), ctrlPointType, chars, (chars.length > 0 ?
                        chars[0] : null)));
            }
            if (debug) break;
        }
        return (MgrTypeInfo[]) types.toArray(new MgrTypeInfo[types.size()]);
    }

    // ----------------------------------------------------------------------
    // Assignment
    // ----------------------------------------------------------------------

    private BOnboardIOPointConfig findPointConfig(BOnboardIOLearnPointEntry entry, BOnboardIOControlPointType type) {
        boolean debug = BOnboardIODeviceManager.loopBreakEnabled;

        if (null == BOnboardIOPointManager.getConfigDevice(pointManager)) {
            BOnboardIOPointManager.setDevice(pointManager, BOnboardIOPointManager.getCurrentDevice(pointManager));
        }

        // This is the same lookup as in toTypes: the config device is set from the current device
        // when still null, then the terminal's IO config entry is found by its identifier.
        BHwIOConfigFileEntry ioEntry = BOnboardIOPointManager.getConfigDevice(this.pointManager).getHwIOConfigFileEntry(BString.make(BHwIOConfigFileEntry.makeIdentifier(entry.getIoType(), entry.getAddress())));
        BControlPointTypeSelectionEntry[] selectionEntry = ioEntry.getControlPointTypeSelectionEntries();
        for (int i = 0; i < selectionEntry.length; i++) {
            BOnboardIOControlPointType ctrlPointType = selectionEntry[i].getControlPointType();

            // The first selection entry with the requested type supplies the characteristics, with
            // the first one as the default.
            if (ctrlPointType.equals(type) || debug) {
                BOnboardIOCharacteristicEnum[] chars = selectionEntry[i].getCharacteristicEnums();
                return new BOnboardIOPointConfig(ctrlPointType, chars, (chars.length > 0 ? chars[0] : null));
            }
            if (debug) break;
        }
        // No selection entry had the requested type, so the error text is logged and null is
        // returned.
        DriverLog.error(strings[0]);
        return null;
    }

    @Override
    public void toRow(Object from, MgrEditRow row) throws Exception {
        boolean debug = BOnboardIODeviceManager.loopBreakEnabled;

        BOnboardIOLearnPointEntry entry = (BOnboardIOLearnPointEntry) from;
        // The row's type must be the OnboardIOMgrTypeInfo built by toTypes, since its config
        // supplies the control point type used below.
        BOnboardIOPointManager.OnboardIOMgrTypeInfo type = (BOnboardIOPointManager.OnboardIOMgrTypeInfo) row.getType();
        BOnboardIOPointConfig config = type.getConfig();
        // the first rule that applies picks the default name
        naming:
        {
            // A pending name from the point manager wins and is cleared right away, so it names
            // only this one row.
            if (BOnboardIOPointManager.getNewPointName(pointManager) != null && BOnboardIOPointManager.getNewPointName(pointManager).length() > 0) {
                row.setDefaultName(BOnboardIOPointManager.getNewPointName(pointManager));
                BOnboardIOPointManager.setNewPointName(pointManager, "");
                if (!debug) break naming;
            }
            // Otherwise the name is a lexicon text chosen by control point type, then an
            // underscore and the terminal address; address 3 gives the text followed by _3.
            if (config.getControlPointType().equals(BOnboardIOControlPointType.analogInput)) {
                row.setDefaultName(BOnboardIOPointManager.getLexicon().getText(strings[3]) + '_' + Integer.toString(entry.getAddress()));
                if (!debug) break naming;
            }
            if (config.getControlPointType().equals(BOnboardIOControlPointType.analogOutput)) {
                row.setDefaultName(BOnboardIOPointManager.getLexicon().getText(strings[2]) + '_' + Integer.toString(entry.getAddress()));
                if (!debug) break naming;
            }
            if (config.getControlPointType().equals(BOnboardIOControlPointType.binaryInput)) {
                row.setDefaultName(BOnboardIOPointManager.getLexicon().getText(strings[4]) + '_' + Integer.toString(entry.getAddress()));
                if (!debug) break naming;
            }
            if (config.getControlPointType().equals(BOnboardIOControlPointType.binaryOutput)) {
                row.setDefaultName(BOnboardIOPointManager.getLexicon().getText(strings[1]) + '_' + Integer.toString(entry.getAddress()));
                if (!debug) break naming;
            }
            if (config.getControlPointType().equals(BOnboardIOControlPointType.counterInput)) {
                row.setDefaultName(BOnboardIOPointManager.getLexicon().getText(strings[6]) + '_' + Integer.toString(entry.getAddress()));
                if (!debug) break naming;
            }
            // A control point type with no rule above gets a fixed name.
            row.setDefaultName(strings[5]);
        }
        // The IO type cell is rebuilt from the entry's IO type ordinal.
        row.setCell(BOnboardIOPointManager.getIoTypeColumn(pointManager), BOnboardIOHwIOType.make(entry.getIoType().getOrdinal()));
        row.setCell(BOnboardIOPointManager.getAddressColumn(pointManager), BInteger.make(entry.getAddress()));
        // A fresh config for the same control point type is read from the terminal's IO config
        // entry.
        BOnboardIOPointConfig newConfig = findPointConfig(entry, config.getControlPointType());
        BDynamicEnum characteristic = config.getCharacteristic();
        BDynamicEnum newCharacteristic = newConfig.getCharacteristic();
        // When the characteristic ordinal and the size of its range both match the fresh config,
        // the row keeps the config from its type and nothing more is set.
        if (characteristic.getOrdinal() == newCharacteristic.getOrdinal() && characteristic.getRange().getOrdinals().length == newCharacteristic.getRange().getOrdinals().length) {
            return;
        }
        int ord = characteristic.getOrdinal();
        BEnumRange newRange = newCharacteristic.getRange();
        // map the characteristic onto one that the new range supports
        remap:
        {
            // An ordinal the new range supports is kept. Ordinals 1 and 3 swap with each other,
            // and any other unsupported ordinal becomes the first ordinal of the new range; for
            // example, ordinal 5 with range 0, 2 becomes 0.
            if (newRange.isOrdinal(ord)) {
                break remap;
            }
            if (ord == 1) {
                ord = 3;
                if (!debug) break remap;
            }
            if (ord == 3) {
                ord = 1;
                if (!debug) break remap;
            }
            if (newRange.getOrdinals().length > 0) {
                ord = newRange.getOrdinals()[0];
            }
        }

        // The remapped ordinal is applied only if the new range has it. For example, ordinal 1
        // moved to 3 with a new range of 0 and 2 is not applied, so the fresh config keeps its own
        // default characteristic; an empty range leaves it unchanged too.
        if (newRange.isOrdinal(ord)) {
            newConfig.setCharacteristic(BDynamicEnum.make(ord, newRange));
        }
        // Properties for the IO type are created before the old config's values are copied onto
        // them.
        newConfig.createDynamicProperties(entry.getIoType());
        config.copyExistingDynamicProperties(newConfig);

        newConfig.createOrRemoveSensorFailProperty();
        newConfig.createOrRemoveInvalidValueProperty();
        // The copy is repeated after the sensor-fail and invalid-value steps, which can add
        // properties after the first copy.
        config.copyExistingDynamicProperties(newConfig);

        // Only this path writes the config column; the early return above skips it.
        row.setCell(BOnboardIOPointManager.getConfigColumn(pointManager), newConfig);
    }

    // ----------------------------------------------------------------------
    // Work
    // ----------------------------------------------------------------------

    @Override
    public void jobComplete(BJob job) {
        super.jobComplete(job);
        // Only a finished learn-points job reloads the learned points into the point manager;
        // other jobs get just the base handling.
        if (job instanceof BOnboardIOLearnPointsJob) {
            pointManager.loadLearnedPoints();
        }


    }

    // ----------------------------------------------------------------------
    // Attributes
    // ----------------------------------------------------------------------

    final BOnboardIOPointManager pointManager;

    /**
     * Seven texts built once when the class loads. Index 0 is the error logged by findPointConfig,
     * index 5 is the fallback row name, and indices 1 to 4 and 6 are lexicon keys for default
     * names.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    /**
     * Each character is XORed with one of five keys picked by its position modulo 5, so the key
     * pattern repeats every five characters. Running a result through decode again returns the
     * input, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
