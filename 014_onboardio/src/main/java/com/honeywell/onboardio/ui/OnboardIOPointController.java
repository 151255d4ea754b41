package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnPointsJob;

import javax.baja.driver.ui.point.BPointManager;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;

/**
 * The controller of the onboard IO point manager: discovery lists the device's terminals, add and
 * edit go through the multi-row edit dialog.
 */
class OnboardIOPointController extends MgrController
{
	OnboardIOPointController(BOnboardIOPointManager manager, BPointManager pointManager)
	{
		super(pointManager);
		this.manager = manager;
	}

	/**
	 * Submits the job that lists the terminals of the manager's device.
	 */
	@Override
	public CommandArtifact doDiscover(Context cx) throws Exception
	{
		super.doDiscover(cx);
		BOnboardIODevice device = BOnboardIOPointManager.getCurrentDevice(this.manager);
		if (device != null)
		{
			this.manager.getLearn().setJob(new BOnboardIOLearnPointsJob(device).submit(cx));
		}
		return null;
	}

	@Override
	protected MgrEdit makeEdit(String title)
	{
		return new BOnboardIOPointManager$MyMgrEdit(this.manager, this.manager, title);
	}

	/**
	 * Adds points for the terminals of the entries.
	 */
	void add(BOnboardIOLearnPointEntry[] entries) throws Exception
	{
		doAdd(entries, null);
	}

	/**
	 * Edits the selected points.
	 */
	void edit() throws Exception
	{
		doEdit(null);
	}

	final BOnboardIOPointManager manager;
}
