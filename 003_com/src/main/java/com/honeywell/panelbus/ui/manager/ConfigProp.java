/*
 * Links the point configuration column to the facets column. fromEditor reads the edited
 * configuration, gives each row its own copy and, when the configuration yields non-null default
 * facets, writes them into the facets cell and reloads the facets column's editor. save later
 * applies a row's value to the target point's proxy extension.
 */
package com.honeywell.panelbus.ui.manager;

import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.point.BPanelbusProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

/**
 * The point configuration column of the panel-bus point manager. It keeps its editor (the facets
 * column reloads it) and gives the rows the facets of an edited configuration. A configuration of
 * the point's type is saved into the point's own, property by property.
 */
public class ConfigProp
        extends MgrColumn.PropPath {
    public ConfigProp(Property[] props, int flags, FacetsProp facetsProp) {
        super(props, flags);
        this.facetsProp = facetsProp;
    }

    @Override
    public BWbEditor toEditor(MgrEditRow[] rows, int col, BWbEditor existing) {
        // Replaced on every call, so getConfigEditor returns the editor built most recently.
        configEditor = super.toEditor(rows, col, existing);
        return configEditor;
    }

    @Override
    public void fromEditor(MgrEditRow[] rows, int col, BWbEditor editor) throws Exception {
        BPanelbusPointConfig config = (BPanelbusPointConfig) ((BWbFieldEditor) editor).saveValue();
        BFacets facets = config.makeDefaultFacets();
        for (MgrEditRow row : rows) {
            // Each row gets its own copy, so no two rows share one component.
            row.setCell(col, config.newCopy(true));
            // Null default facets leave each row's facets cell as it was.
            if (!facets.isNull()) {
                row.setCell(facetsProp, facets);
            }
        }
        // Skipped when the facets column has no current editor.
        if (!facets.isNull() && facetsProp.getCurrentEditor() != null) {
            facetsProp.getCurrentEditor().loadValue(facets);
        }
    }

    @Override
    public Object get(Object row) {
        Object config = super.get(row);
        if (config instanceof BComponent) {
            ((BComponent) config).lease();
        }
        return config;
    }

    @Override
    public void save(MgrEditRow row, BValue value, Context cx) {
        BPanelbusProxyExt ext = (BPanelbusProxyExt) ((javax.baja.control.BControlPoint) row.getTarget()).getProxyExt();
        // Same type: the values are copied into the point's existing configuration component. A
        // different type replaces that component with a copy of the value.
        if (ext.getConfig().getType() == value.getType())
            ext.getConfig().copyFrom((BPanelbusPointConfig) value);
        else
            ext.setConfig((BPanelbusPointConfig) value.newCopy(true));
    }

    public BWbEditor getConfigEditor() {
        return configEditor;
    }

    private final FacetsProp facetsProp;
    private BWbEditor configEditor;
}
