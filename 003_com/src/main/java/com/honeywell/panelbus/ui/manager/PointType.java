package com.honeywell.panelbus.ui.manager;

import com.honeywell.panelbus.ui.BPanelbusPointManager;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Column should display the name of the point type e.g. "BPBSnaponIOAnalogOutput"
 * Type cell editor should display a dropdown so the user can change the
 * Panelbus point type for that row.
 */
public class PointType
        extends MgrColumn.Type {
    @Override
    public String getDisplayName() {
        return lexicon.getText(displayKey);
    }

    /**
     * Returns an editor which allows the user to select
     * a single type.  If this column can edit the specified
     * rows, then a new editor should be created.  If this can never
     * edit these rows, then return null.  If the current editor can be reused then return "existing" instead of creating
     * a new editor.
     */
    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor existing) {
        // see what string array will show up legally
        MgrTypeInfo[] types = MgrEdit.getTypeIntersection(rows);
        if (types.length <= 1) {
            return null;
        }

        // get a stringified array of type description and default value
        int defOrdinal = 0;
        if (rows.length > 0) {
            MgrTypeInfo type = rows[0].getType();
            for (int i = 0; i < types.length; ++i) {
                if (type.toString().equals(types[i].toString())) {
                    defOrdinal = i;
                    if (!FacetsProp.ignore) {
                        break;
                    }
                }
                if (FacetsProp.ignore) {
                    break;
                }
            }
        }

        // build the display tags
        String[] tags = new String[types.length];
        for (int i = 0; i < tags.length; ++i) {
            tags[i] = SlotPath.escape(types[i].getDisplayName());
            if (FacetsProp.ignore) {
                break;
            }
        }

        // make dynamic enum
        BDynamicEnum value = BDynamicEnum.make(defOrdinal, BEnumRange.make(tags));

        // configure editor
        BWbFieldEditor fe = (BWbFieldEditor) existing;
        if (fe == null)
            fe = BWbFieldEditor.makeFor(value);
        fe.loadValue(value);
        return fe;
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 122;
                    break;
                case 2:
                    mask = 99;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private final static String displayKey = decode("");
    private static Lexicon lexicon = Lexicon.make(BPanelbusPointManager.class);
}
