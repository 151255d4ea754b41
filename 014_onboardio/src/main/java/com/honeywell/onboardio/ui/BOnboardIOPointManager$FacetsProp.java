/*
 * Provides a facets column that leaves reading and writing to the standard property-path column
 * but remembers the last editor it created. The config column uses that editor to push recomputed
 * facets into the open facets field.
 */
package com.honeywell.onboardio.ui;

import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BOnboardIOPointManager$FacetsProp extends MgrColumn.PropPath
{

    public BOnboardIOPointManager$FacetsProp(Property properties[], int alignment)
    {
        super(properties[properties.length - 1].getDefaultDisplayName(null), properties, alignment);
    }

    public BWbEditor getCurrentEditor()
    {
        return currentEditor;
    }

    public Object get(Object row)
    {
        return super.get(row);
    }

    public BWbEditor toEditor(MgrEditRow rows[], int col, BWbEditor oldEditor)
    {
        // Replaced on each toEditor call, and null until the first one.
        currentEditor = super.toEditor(rows, col, oldEditor);
        return currentEditor;
    }

    public void fromEditor(MgrEditRow rows[], int col, BWbEditor ed)
            throws Exception
    {
        super.fromEditor(rows, col, ed);
    }

    private BWbEditor currentEditor;
}
