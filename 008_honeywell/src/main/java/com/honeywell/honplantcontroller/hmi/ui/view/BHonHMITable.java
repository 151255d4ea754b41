/*
 * Serves as a table widget whose drag-over and drop handling is forwarded to the
 * HonPlantControllerTableController given at construction. That controller can call dropFromSuper
 * to fall back on BTable's default drop.
 */
package com.honeywell.honplantcontroller.hmi.ui.view;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.transfer.TransferContext;

@NiagaraType
public class BHonHMITable
		extends BTable
{

	/**
	 * Set only by the two-argument constructor, and used by dragOver and drop.
	 */
	HonPlantControllerTableController controller;

	/**
	 * The type for this table
	 */
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHonHMITable.class);

	public BHonHMITable()
	{
	}

	/**
	 * Construct a table with the given model and controller.
	 */
	public BHonHMITable( TableModel model, HonPlantControllerTableController controller )
	{
		super( model, controller );
		this.controller = controller;
	}

	/**
	 * handle drag over event
	 */
	public int dragOver( TransferContext cx )
	{
		return controller.dragOver( cx );
	}


	/**
	 * handle drop event
	 */
	@Override
	public CommandArtifact drop( TransferContext cx )
			throws Exception
	{
		return controller.drop( cx );
	}

	/**
	 * Calls BTable's own drop and skips the override above. A controller can use it for default
	 * handling without calling drop again, which would route straight back to the controller.
	 */
	CommandArtifact dropFromSuper( TransferContext cx )
			throws Exception
	{
		return super.drop( cx );
	}

}
