/*
 * Table selection that re-syncs the dialog's input pane whenever an update leaves a different set
 * of selected rows.
 */
package com.honeywell.iocreation.ui;

import javax.baja.ui.table.TableSelection;

class TableRowSelection extends TableSelection
{

	TableRowSelection(BMyMgrEditDialog bmyMgrEditDialog)
	{
		rows = new int[0];
		dialog = bmyMgrEditDialog;
	}

	public void updateTable()
	{
		super.updateTable();
		int newRows[] = getRows();
		if(BMyMgrEditDialog.rowsChanged(newRows, rows))
		{
			rows = newRows;
			dialog.syncInputPane();
		}
	}

	private int rows[];
	final BMyMgrEditDialog dialog;
}
