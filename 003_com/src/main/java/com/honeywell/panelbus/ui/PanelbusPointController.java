package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.learn.BPanelbusPointDiscoveryJob;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;

import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;

/**
 * The controller of the panel-bus point manager: discovery lists the points of the device's model;
 * the manager's Add and Edit check the rows through the point manager; the entries that the wire
 * sheet commands add or edit go through the multi-row edit dialog, whose answer the manager keeps.
 */
class PanelbusPointController extends MgrController
{
	PanelbusPointController(BPanelbusPointManager manager, BPointManager pointManager)
	{
		super(pointManager);
		this.manager = manager;
	}

	/**
	 * Submits the job that lists the points of the manager's device.
	 */
	@Override
	public CommandArtifact doDiscover(Context cx) throws Exception
	{
		super.doDiscover(cx);
		BPanelbusDevice device = manager.getPanelbusDevice();
		if (device != null)
		{
			manager.getLearn().setJob(new BPanelbusPointDiscoveryJob(device).submit(cx));
		}
		return null;
	}

	@Override
	protected MgrEdit makeEdit(String title)
	{
		if (entryMode)
		{
			return new BPanelbusPointManager$Controller$MyMgrEdit(this, manager, title);
		}
		return new PointRowEdit(manager, manager, title);
	}

	/**
	 * Adds points for the entries through the edit dialog.
	 */
	void addEntry(BPanelbusPointEntry[] entries) throws Exception
	{
		entryMode = true;
		try
		{
			doAdd(entries, null);
		}
		finally
		{
			entryMode = false;
		}
	}

	/**
	 * Edits the selected points through the edit dialog.
	 */
	void editEntry() throws Exception
	{
		entryMode = true;
		try
		{
			doEdit(null);
		}
		finally
		{
			entryMode = false;
		}
	}

	final BPanelbusPointManager manager;
	private boolean entryMode;
}
