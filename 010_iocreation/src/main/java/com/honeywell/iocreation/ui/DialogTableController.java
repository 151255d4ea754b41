/*
 * Table controller that only holds a reference to the edit dialog it serves.
 */
package com.honeywell.iocreation.ui;

import javax.baja.ui.table.TableController;

class DialogTableController extends TableController
{

	DialogTableController(BMyMgrEditDialog bmyMgrEditDialog)
	{
		dialog = bmyMgrEditDialog;
	}

	final BMyMgrEditDialog dialog;
}
