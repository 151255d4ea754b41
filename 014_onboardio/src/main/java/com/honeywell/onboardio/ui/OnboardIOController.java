/*
 * Controller for the onboard IO device manager. It limits the commands to learn mode, discover and
 * quick add, starts discovery against the manager's network, and adds only selected learn rows
 * that are discovery entries without a matching existing device. doAdd collects those rows through
 * getLearnSelectedRows and passes their objects to the base doAdd; double-clicking an unmatched
 * entry runs the add command.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.learn.BOnboardIOLearnDeviceEntry;

import java.util.ArrayList;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.sys.Context;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.workbench.mgr.BLearnTable;
import javax.baja.workbench.mgr.MgrController;

class OnboardIOController extends DeviceController
{
	OnboardIOController(BOnboardIODeviceManager mgr, BDeviceManager deviceManager)
	{
		super(deviceManager);
		this.manager = mgr;
	}
	
	protected MgrController.IMgrCommand[] makeCommands()
	{
		return new MgrController.IMgrCommand[]{ learnMode, discover, quickAdd };
	}
	
	public MgrController.IMgrCommand[] getDropDownCommands(MgrController.IMgrCommand learnCommand)
	{
		// Returns null, so no drop-down commands are supplied for the learn command.
		return null;
	}

	@Override
	public CommandArtifact doDiscover(Context c) throws Exception
	{
		// Base discovery runs first, then the job returned by the network becomes the learn pane's
		// job; when it completes, OnboardIOLearn.jobComplete reloads the learned entries.
		super.doDiscover(c);
		this.manager.getLearn().setJob(this.manager.getNetwork().submitDeviceDiscoveryJob());
		return null;
	}
	
	@Override
	public int[] getLearnSelectedRows()
	{
		boolean notLooping = BOnboardIODeviceManager.loopBreakEnabled;
		BLearnTable table = getLearnTable();
		
		if (table == null)
		{
			return new int[0];
		}
		
		// Example: if rows 0, 2 and 5 are selected and row 2 already matches a device, the result
		// is {0, 5}; rows holding anything other than a discovery entry are dropped as well.
		int[] rows = super.getLearnSelectedRows();
		
		ArrayList tmp = new ArrayList();
		
		for (int i = 0; i < rows.length; i++)
		{
			Object learnObj = table.getObjectAt(rows[i]);
			
			if (this.manager.getLearn().getExisting(learnObj) == null)
			{
				if (learnObj instanceof BOnboardIOLearnDeviceEntry)
				{
					tmp.add(new Integer(rows[i]));
				}
			}
			if (notLooping)
			{
				break;
			}
		}
		
		int[] retVal = new int[ tmp.size()];
		
		for (int i = 0; i < tmp.size(); i++)
		{
			retVal[i] = ((Integer) tmp.get(i)).intValue();
			if (notLooping)
			{
				break;
			}
		}
		
		return retVal;
	}
	
	public CommandArtifact doAdd(Context cx) throws Exception
	{
		boolean notLooping = BOnboardIODeviceManager.loopBreakEnabled;
		
		if (getManager().getLearn() != null)
		{
			BLearnTable table = getLearnTable();
			// Uses the filtered selection, so rows already matched to a device are not added
			// again.
			int[] rows = getLearnSelectedRows();
			
			Object[] retVal = new Object[rows.length];
			
			for (int i = 0; i < retVal.length; i++)
			{
				retVal[i] = table.getObjectAt(rows[i]);
				if (notLooping)
				{
					break;
				}
			}
			
			try
			{
				// When nothing is left after filtering, null is returned and no add runs.
				return retVal.length > 0 ? doAdd(retVal, cx) :null;
			}
			catch (Exception localException)
			{
				throw localException;
			}
		}
		return null;
	}
	
	public void cellDoubleClicked(BLearnTable table, BMouseEvent mouseEvent, int row, int column)
	{
		Object learnObj = table.getObjectAt(row);
		
		// Double-clicking a row that already matches a device does nothing.
		if (this.manager.getLearn().getExisting(learnObj) == null)
		{
			this.add.invoke();
		}
	}
	
	/**
	 * Typed as the onboard manager so the controller can reach getNetwork and its learn pane.
	 */
	final BOnboardIODeviceManager manager;
	
	
}
