/*
 * Holds one learn-table entry: its name, path, value, cells and icon, together with the manager
 * that resolves it and the fox session it came from. update fills the cells and icon from one row
 * of a table, and getValue resolves the value lazily through the manager. Rows never report
 * children.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.tridium.fox.sys.BFoxSession;

import javax.baja.collection.BIRandomAccessTable;
import javax.baja.collection.ColumnList;
import javax.baja.gx.BImage;
import javax.baja.sys.BIObject;
import javax.baja.sys.BValue;
import javax.baja.workbench.mgr.MgrColumn;

class PlatExportRow {
    String name;
    String path;
    public BFoxSession session;
    public BImage icon;
    public BIObject[] cells;
    BValue value;

    @SuppressWarnings("WeakerAccess")
    final BPlatExportTableManager manager;

    public PlatExportRow(BPlatExportTableManager manager, BFoxSession session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public String toString() {
        return "" + this.name + "" + this.path + "" + this.value;
    }

    public BImage getIcon() {
        return this.icon;
    }

    /**
     * Delegates to the column, passing this row.
     */
    public Object get(MgrColumn column) {
        return column.get(this);
    }

    @SuppressWarnings("MethodMayBeStatic")
    public boolean hasChildren() {
        return false;
    }

    @SuppressWarnings("MethodMayBeStatic")
    public PlatExportRow[] getChildren() {
        return new PlatExportRow[0];
    }

    public BIObject[] getCells() {
        return this.cells;
    }

    public void update(BIRandomAccessTable<?> table, int row) {
        final ColumnList columns = table.getColumns();
        // Every column but the last becomes a cell: with 5 columns, cells 0 to 3 come from columns
        // 0 to 3, and column 4 is read for the icon.
        cells = new BIObject[columns.size() - 1];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = table.get(row).cell(columns.get(i));
        }
        // the last column holds the icon
        this.icon = BImage.make(((Object) table.get(row).cell(columns.get(columns.size() - 1))).toString());
    }

    @SuppressWarnings("WeakerAccess")
    BValue getValue() {
        // While value is still null, resolveComponents is called with a one-element array holding
        // this row, so a value that stays null is resolved again on every call.
        if (this.value == null) {
            this.manager.resolveComponents(new PlatExportRow[]{this});
        }
        return this.value;
    }
    public String getPath() {
        return this.path;
    }
}
