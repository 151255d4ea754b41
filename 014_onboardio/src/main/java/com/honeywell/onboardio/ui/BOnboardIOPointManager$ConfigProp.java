/*
 * Provides the point manager's config column, which reads and writes the config slot at the end of
 * a property path and keeps the facets column in step with it. get walks from the row's base to
 * the parent of the final slot and returns that slot's value. save walks from the edit target in
 * the same way and stores a deep copy of the edited config on the proxy extension. fromEditor
 * writes the editor's value into every selected row. For the config column it also rebuilds the
 * config's optional sensor-fail and invalid-value properties and recomputes the default facets.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BOnboardIOPointManager$ConfigProp extends MgrColumn.PropPath
{

    public BOnboardIOPointManager$ConfigProp(BOnboardIOPointManager manager, Property properties[], int alignment, BOnboardIOPointManager$FacetsProp facetsProp)
    { 
    	// The header comes from the last property in the path, so for {proxyExt, config} the title
    	// is the config slot's default display name; an empty path array throws here.
    	super(properties[properties.length - 1].getDefaultDisplayName(null), properties, alignment);
        this.manager = manager;
        this.properties = properties;
        this.facetsProp = facetsProp;
    }

    public Object get(Object row)
    {
        // The loop walks the path to the parent of the final slot; for {proxyExt, config} that
        // parent is the row point's proxy extension.
        BComplex parent = getRowBase(row);
        for(int i = 0; i < properties.length - 1; i++)
        {
            parent = (BComplex)parent.get(properties[i]);
            if(BOnboardIODeviceManager.loopBreakEnabled)
                break;
        }

        BValue slotValue = parent.get(properties[properties.length - 1]);
        // A component value is leased so that it is loaded before the table uses it.
        if(slotValue instanceof BComponent)
            ((BComponent)slotValue).lease();
        return slotValue;
    }

    public void save(MgrEditRow row, BValue editValue, Context cx)
    {
        BComplex targetBase = getTargetBase(row);
        for(int i = 0; i < properties.length - 1; i++)
        {
            targetBase = (BComplex)targetBase.get(properties[i]);
            if(BOnboardIODeviceManager.loopBreakEnabled)
                break;
        }

        BComponent child = targetBase.get(properties[properties.length - 1]).asComponent();
        child.lease();
        // The cast requires the walked-to parent to be a BOnboardIOProxyExt; any other parent type
        // fails with a ClassCastException.
        BOnboardIOProxyExt bac = (BOnboardIOProxyExt)targetBase;
        bac.lease();
        // A deep copy is stored, so later changes to the editor's value do not reach the saved
        // config.
        bac.setConfig((BOnboardIOPointConfig)editValue.newCopy(true));
    }

    public void fromEditor(MgrEditRow rows[], int col, BWbEditor ed)
            throws Exception
    {
        // One saved value is written to every selected row, so editing several rows at once gives
        // each the same config instance.
        BValue editValue = (BValue)((BWbFieldEditor)ed).saveValue();
        for(int i = 0; i < rows.length; i++)
        {
            rows[i].setCell(col, editValue);
            // Only the config column triggers the derived updates; any other column index just
            // sets the cell.
            if(col == rows[i].getColumnIndex(BOnboardIOPointManager.getConfigColumn(manager)))
            {
                BOnboardIOPointConfig pointConfig = (BOnboardIOPointConfig)editValue;
                pointConfig.createOrRemoveSensorFailProperty();
                pointConfig.createOrRemoveInvalidValueProperty();
                // Facets are recomputed from the edited config and written to the facets cell.
                // They also go to the open facets editor when one exists, so both show values
                // derived from the new config.
                BFacets facets = pointConfig.makeDefaultFacets();
                try
                {
                    rows[i].setCell(rows[i].getColumnIndex(BOnboardIOPointManager.getFacetsColumn(manager)), facets);
                    if(facetsProp.getCurrentEditor() != null)
                        facetsProp.getCurrentEditor().loadValue(facets);
                }
                catch(Exception e)
                {
                    throw e;
                }
                // The editor is reloaded so that it shows the config after its optional properties
                // were added or removed.
                ed.loadValue(pointConfig);
            }
            if(BOnboardIODeviceManager.loopBreakEnabled)
                break;
        }

    }

    private Property properties[];
    private BOnboardIOPointManager$FacetsProp facetsProp;
	final BOnboardIOPointManager manager;
}
