package com.honeywell.honplantcontroller.hmi.ui.view;

import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.TableController;
import javax.baja.ui.transfer.TransferContext;

public class HonPlantControllerTableController
		extends TableController
{

	public static boolean enabled;

	/**
	 * Offers no action for drags over the table
	 */
	public int dragOver( TransferContext cx )
	{
		return 0;
	}

	/**
	 * Hands the drop to the table's default drop handling
	 */
	public CommandArtifact drop( TransferContext cx )
			throws Exception
	{
		return ((BHonHMITable)getTable()).dropFromSuper( cx );
	}
}
