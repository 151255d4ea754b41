/*
 * Facets column of the Panelbus point manager that pushes committed facet edits into a Snap IO
 * analog input config held by a companion config column. toEditor keeps the editor it builds and
 * records one integer facet from it in lastFacet. fromEditor later reads the edited facets. For an
 * analog input config, it copies the display unit when the sensor type is custom, and it
 * recomputes the config's facets for the device model when that integer has changed. It reloads
 * the config editor after each change, then lets the base class store the value. Without
 * setConfigProp, the config step is skipped.
 */
package com.honeywell.panelbus.ui.manager;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;

import javax.baja.driver.point.BIPointFolder;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class FacetsProp
        extends MgrColumn.PropPath {
    public FacetsProp(Property[] props, int flags) {
        super(props, flags);
    }

    /**
     * FACTORY
     */
    public static FacetsProp make(Property[] props, int flags) {
        return new FacetsProp(props, flags);
    }

    public void setConfigProp(ConfigProp configProp) {
        // This links the column to the config column whose editor fromEditor reads and reloads.
        this.configProp = configProp;
    }

    /**
     * Returns the editor used to edit the specified rows. Column which
     * need to specially edit multiple rows can override this.
     */
    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor existing) {
        // The editor is kept in a field so that fromEditor can read the facets the user edited.
        editor = super.toEditor(rows, col, existing);
        BWbEditor currentEditor = getCurrentEditor();
        if (null != currentEditor) {
            BFacets editorFacets = (BFacets) currentEditor.getCurrentValue();
            // The facets read here come from the editor just built, so lastFacet holds the value
            // in place when editing began. The editor's current value must be a BFacets, or the
            // cast throws.
            lastFacet = (BInteger) editorFacets.get(strings[0]);
        }

        return editor;
    }

    /**
     * Updates the Snap IO analog input config from the edited facets
     * before the column value is stored.
     */
    @Override
    public void fromEditor(MgrEditRow[] rows, int col, BWbEditor newEditor)
            throws Exception {
        // With no rows or no linked config column, only the base store runs.
        if (rows.length > 0 && configProp != null) {
            // This config object is the one in the config editor, so changes made to it below are
            // what that editor reloads and shows.
            BPanelbusPointConfig config = (BPanelbusPointConfig) configProp.getConfigEditor().getCurrentValue();
            BFacets facets = (BFacets) getCurrentEditor().getCurrentValue();
            BInteger newFacet = (BInteger) facets.get(strings[1]);
            if (config instanceof BPBSnaponIOAnalogInputConfig) {
                BPBSnaponIOAnalogInputConfig analogInputConfig = (BPBSnaponIOAnalogInputConfig) config;
                boolean hasCustomSensor = analogInputConfig.isCustomSensorType();
                // Only custom sensor types take their display unit from the edited facets; other
                // sensor types keep the display unit they already have.
                if (hasCustomSensor) {
                    String newDisplayUnitId = facets.get(strings[2]).toString();
                    analogInputConfig.setDisplayUnitId(newDisplayUnitId);
                    configProp.getConfigEditor().loadValue(config);
                }
                // The two values are compared by reference, not by value.
                if (newFacet != lastFacet) {
                    // The device model comes from the point folder that the manager is showing,
                    // and it is passed to the config with the new integer facet.
                    final BPanelbusDevice device = (BPanelbusDevice) ((BIPointFolder) getManager().getCurrentValue()).getDevice();
                    BPanelbusDeviceModel lastDevice = device.getModel();
                    analogInputConfig.updatePropertyFacets(lastDevice, newFacet);
                    configProp.getConfigEditor().loadValue(config);
                }
            }
        }

        // The base class stores the column value only after the config has been updated and
        // reloaded.
        super.fromEditor(rows, col, newEditor);
    }

    public BWbEditor getCurrentEditor() {
        return editor;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        // Each character is XORed with a mask that repeats every five positions. Example: index 3
        // gives 3 % 5 = 3 and so mask 125. The output is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 40;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 125;
                    break;
                default:
                    mask = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private BWbEditor editor;
    private ConfigProp configProp;
    /**
     * Value of the last editor loaded
     */
    private BInteger lastFacet = null;
    /**
     * A shared public static flag that is also read by AddressProp and PointType in this package.
     */
    public static boolean ignore;

    /**
     * Filled once when the class loads. Indexes 0 and 1 are keys for the integer facet, and index
     * 2 is the display unit key.
     */
    private static final String[] strings = new String[3];
    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
    }
}
