/*
 * Device table model that takes its columns from the owning manager and lists and creates only
 * BOnboardIODevice components.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.BOnboardIODevice;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrTypeInfo;

class OnboardIOModel extends DeviceModel
{
	OnboardIOModel(BOnboardIODeviceManager deviceManager, BDeviceManager mgr)
	{
		super(mgr);
		this.manager = deviceManager;
	}
	
	
	protected MgrColumn[] makeColumns()
	{
		// Returns the manager's own array, so the device table and getModelColumn share the same
		// column objects.
		return BOnboardIODeviceManager.getColumns( this.manager ); 
	}
	
	 public Type[] getIncludeTypes()
	   { return new Type[]{BOnboardIODevice.TYPE}; }
	
	 public MgrTypeInfo[] getNewTypes()
	    { 
	       return MgrTypeInfo.makeArray(BOnboardIODevice.TYPE); 
	    }
	 
	 private final BOnboardIODeviceManager manager;
}
