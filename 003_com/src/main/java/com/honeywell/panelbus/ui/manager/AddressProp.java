/*
 * Builds the point address column editor for the Panelbus point manager. makeFieldEditor first
 * checks that all selected rows hold the same value class. It then builds facets that mark whether
 * the folder's device model is xf830, merged with slot or property facets, and picks an editor for
 * that context. A plain string editor is swapped for a column-bound one, and an existing editor of
 * the same class is reused. The address editor becomes read-only when isRowReadonly finds a Snap
 * IO output config with output type ordinal 10. The describe helpers format log text lazily from a
 * shared string table.
 */
package com.honeywell.panelbus.ui.manager;

import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.fe.BPanelbusPointAddressFE;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.tridium.workbench.fieldeditors.BStringFE;
import com.tridium.workbench.fieldeditors.BStringMgrColFE;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * The AddressProp class is the point address column of the Panelbus point
 * manager. It keeps an address edit in progress between changes in point
 * type and makes the address read-only for some Snap IO output points.
 *
 */
public class AddressProp
        extends MgrColumn.PropPath {
    /**
     * The logger is named after the point manager's simple class name, so these messages share
     * that manager's logger and level.
     */
    private static final Logger logger = Logger.getLogger(BPanelbusPointManager.class.getSimpleName());

    public AddressProp(Property[] props, int flags) {
        // The column title is the default display name of the last property in the path, so props
        // must be non-empty or the index becomes -1 and throws.
        super(props[props.length - 1].getDefaultDisplayName(null), props, flags);
        this.props = props;
    }

    /**
     * Returns the editor used to edit the specified rows. Column which
     * need to specially edit multiple rows can override this.
     */
    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor existing) {
        return makeFieldEditor(rows, col, existing, this.props);
    }

    public BWbFieldEditor makeFieldEditor(MgrEditRow[] rows, int col, BWbEditor existing, Property[] props) {
        BValue val = rows[0].getCell(col);
        // The manager's current value must be a point folder whose device is a BPanelbusDevice, or
        // one of these casts throws.
        BPanelbusDevice lastDevice = (BPanelbusDevice) ((BIPointFolder) getManager().getCurrentValue()).getDevice();
        if (logger.isLoggable(Level.FINER)) {
            logger.finer(strings[0] + lastDevice.toString());
            logger.finer(() -> describeValue(val));
        }

        // make sure others match
        for (int i = 1; i < rows.length; ++i) {
            // If any selected row holds a value of a different class than the first row, null is
            // returned, so the column offers no editor for that mixed selection.
            if (rows[i].getCell(col).getClass() != val.getClass()) {
                return null;
            }
            if (FacetsProp.ignore) {
                break;
            }
        }

        // build facets for this
        BFacets facets = BFacets.make(strings[1], BBoolean.make(lastDevice.getModel().equals(BPanelbusDeviceModel.xf830)));
        // Slot facets from the row's target are used only for a single row edited through a
        // one-property path. Multi-row edits and longer paths fall back to the last property's
        // declared facets.
        if (rows.length == 1 && props.length == 1) {
            facets = BFacets.make(facets, rows[0].getTarget().getSlotFacets(props[0]));
            if (FacetsProp.ignore) {
                facets = BFacets.make(facets, props[props.length - 1].getFacets());
            }
        } else {
            facets = BFacets.make(facets, props[props.length - 1].getFacets());
        }

        Context cx = rows[0].getManager().getCurrentContext();
        // The current context is wrapped only when there are facets to add, so an empty facet set
        // keeps the manager's own context.
        if (!facets.isNull()) {
            cx = new BasicContext(cx, facets);
        }
        BWbFieldEditor fe = BWbFieldEditor.makeFor(val, cx);

        // Use the column version of the string editor, which keeps the
        // edit in progress between point type changes.
        if (fe instanceof BStringFE) {
            // The column-bound editor is made from the column index alone, so it does not receive
            // the value until loadValue below.
            fe = new BStringMgrColFE(col);
        }

        // see if we can retain the existing editor while refreshing
        if (existing != null && existing.getClass() == fe.getClass()) {
            // Reusing an editor of the same class keeps the widget on screen during a refresh, and
            // the editor built above is discarded.
            fe = (BWbFieldEditor) existing;
        }

        // force to readonly for relevant output types.
        // when we have a Snap IO output point with output type ordinal 10
        fe.setReadonly(fe instanceof BPanelbusPointAddressFE && isRowReadonly(rows[0]));

        // set context and value
        fe.loadValue(val, cx);
        // This is read back after loadValue so that the log reports the editor's final read-only
        // state.
        boolean readonly = fe.isReadonly();

        if (logger.isLoggable(Level.FINER)) {
            logger.finer(() -> describeReadonly(readonly));
        }
        return fe;
    }

    @Override
    public Object get(Object row) {
        BComponent base = (BComponent) getRowBase(row);
        // The row's base component is leased to depth 2 before the property path is read from it,
        // so its child slots are loaded for the read.
        base.lease(2);
        return super.get(row);
    }

    /**
     * Returns true only when the target point's proxy extension is a BPanelbusProxyExt whose
     * config is a BPBSnaponIOOutputConfig with output type ordinal 10. Every other case, including
     * any exception, gives false.
     */
    private boolean isRowReadonly(MgrEditRow row) {
        try {
            logger.finer(() -> describeRow(row));
            // A target that is not a BControlPoint makes this cast throw; the catch below handles
            // it and the method returns false.
            BControlPoint point = ((BControlPoint) row.getTarget());
            BAbstractProxyExt ext = point.getProxyExt();
            if (ext instanceof BPanelbusProxyExt) {
                BPanelbusPointConfig config = (BPanelbusPointConfig) ((BPanelbusProxyExt) ext).getConfig();
                if (config instanceof BPBSnaponIOOutputConfig) {
                    logger.finer(strings[5]);
                    BPBSnaponIOOutputConfig snapConfig = (BPBSnaponIOOutputConfig) config;
                    logger.finer(() -> describeOutputType(snapConfig));
                    // Example: an output config whose output type has ordinal 10 returns true
                    // here, while ordinal 3 falls through to the log line and returns false.
                    if (snapConfig.getOutputType().getOrdinal() == 10) {
                        logger.finer(AddressProp::describeNoDetail);
                        return true;
                    }
                    logger.finer(() -> describeOutputConfig(snapConfig));
                    if (!FacetsProp.ignore) {
                        return false;
                    }
                }
                logger.finer(() -> describeConfig(config));
            }
        } catch (Exception e) {
            // The exception is written at severe level, but only when FINER is enabled for this
            // logger.
            if (logger.isLoggable(Level.FINER)) {
                logger.severe(() -> describeException(e));
            }
        }
        return false;
    }

    /**
     * Each of these helpers fills one numbered pattern from the string table with MessageFormat.
     * Callers pass them as suppliers, so the formatting runs only when the logger accepts the
     * message.
     */
    private static String describeException(Exception e) {
        return MessageFormat.format(strings[7], e);
    }

    private static String describeConfig(BIOPointConfig config) {
        return MessageFormat.format(strings[4], config.getType());
    }

    private static String describeOutputConfig(BPBSnaponIOOutputConfig outputConfig) {
        return MessageFormat.format(strings[8], outputConfig.getOutputType());
    }

    private static String describeNoDetail() {
        return strings[6];
    }

    private static String describeOutputType(BPBSnaponIOOutputConfig snapConfig) {
        return MessageFormat.format(strings[2], snapConfig.getOutputType());
    }

    private static String describeRow(MgrEditRow row) {
        return MessageFormat.format(strings[10], row);
    }

    private static String describeReadonly(boolean readonly) {
        return MessageFormat.format(strings[3], readonly);
    }

    private static String describeValue(BValue val) {
        return MessageFormat.format(strings[9], val);
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        // Each character is XORed with a mask that repeats every five positions. Example: index 7
        // gives 7 % 5 = 2 and so mask 92. The output has the same length as the input, and it is
        // interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 114;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Filled once when the class loads. The indexes are fixed by the code that uses them: 1 is a
     * facet key, and the rest are log patterns.
     */
    private static final String[] strings = new String[11];
    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
    }

}
