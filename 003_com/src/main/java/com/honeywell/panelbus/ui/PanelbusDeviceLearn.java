/*
 * Turns discovered Panelbus device entries into rows of the Workbench device manager's learn
 * table. Each discovered row is a BPanelbusDeviceEntry, and the columns show its model, address,
 * firmware version, serial number and manual-override flag. When the user adds a device, toRow
 * copies those values into the edit row. The entry itself decides whether it matches an existing
 * component. When a device discovery job finishes, the entry list is reloaded through
 * BPanelbusDeviceManager.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.learn.BPanelbusDeviceDiscoveryJob;
import com.honeywell.panelbus.learn.BPanelbusDeviceEntry;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

class PanelbusDeviceLearn extends MgrLearn
{
   	//////////////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////////////
	PanelbusDeviceLearn(BPanelbusDeviceManager deviceManager, BDeviceManager mgr)
	{
		// The base MgrLearn is bound to the generic manager, and the Panelbus manager is kept
		// separately for the column and icon helpers called below.
		super(mgr);
		this.deviceManager = deviceManager;
	}
	    
	//////////////////////////////////////////////////////////////////////////
	// Lifecycle
	//////////////////////////////////////////////////////////////////////////
	protected MgrColumn[] makeColumns()
	{
	   	return new MgrColumn[] {
	    		new MgrColumn.Name(),                                    
				new MgrColumn.Prop(BPanelbusDeviceEntry.model),
				new MgrColumn.Prop(BPanelbusDeviceEntry.address),
				new MgrColumn.Prop(BPanelbusDeviceEntry.firmwareVersion),
				new MgrColumn.Prop(BPanelbusDeviceEntry.serialNumber),
				new MgrColumn.Prop(BPanelbusDeviceEntry.manualOverride),
	    };
	}	
    
	public BImage getIcon(Object row)
	{
	    return BPanelbusDeviceManager.getDeviceIcon();
	}	
	
	@Override
	public MgrTypeInfo[] toTypes(Object row)
	{
	    // Every row offers the same list, the manager model's new types, whichever entry was
	    // discovered.
	    return deviceManager.getModel().getNewTypes();
	}
	
	@Override
	public void toRow(Object row, MgrEditRow cell) throws Exception
	{
		BPanelbusDeviceEntry entry = (BPanelbusDeviceEntry)row;

		try
		{
			// Model and address are rebuilt from their ordinals. The address enum depends on the
			// model: snap-on I/O models use BSnapOnIODeviceAddress and others use
			// BPanelbusDeviceAddress, so one ordinal maps into a different enum.
			cell.setCell(BPanelbusDeviceManager.getModelColumn(deviceManager), BPanelbusDeviceModel.make(entry.getModel().getOrdinal()));
			if (entry.getModel().isSnaponIOModel()) 
			{
				cell.setCell(BPanelbusDeviceManager.getAddressColumn(deviceManager), BSnapOnIODeviceAddress.make(entry.getAddress().getOrdinal()));
			} 
			else 
			{
				cell.setCell(BPanelbusDeviceManager.getAddressColumn(deviceManager), BPanelbusDeviceAddress.make(entry.getAddress().getOrdinal()));
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	
		// These columns are written through each column's save, which converts the entry's plain
		// values to BString and BBoolean.
		BPanelbusDeviceManager.getFirmwareVersionColumn(deviceManager).save(cell, BString.make(entry.getFirmwareVersion()), null);
		BPanelbusDeviceManager.getSerialNumberColumn(deviceManager).save(cell, BString.make(entry.getSerialNumber()), null);
		BPanelbusDeviceManager.getManualOverrideColumn(deviceManager).save(cell, BBoolean.make(entry.getManualOverride()), null);
		
		// The proposed component name defaults to the discovered entry's name.
		cell.setDefaultName(entry.getName());
	}
    
	public boolean isExisting(Object row, BComponent comp)
	{
	   	// A row that is not a device entry never counts as existing; isMatchable uses the same
	   	// guard.
	   	if (row instanceof BPanelbusDeviceEntry) 
	   	{
	    	BPanelbusDeviceEntry tuple = (BPanelbusDeviceEntry)row;
	    	return tuple.isExisting(comp);
	   	}
		else
	   	{
	   		return false;
	   	}
	}    

	public boolean isMatchable(Object row, BComponent comp)
	{
	   	if (row instanceof BPanelbusDeviceEntry) 
	   	{
	    	BPanelbusDeviceEntry tuple = (BPanelbusDeviceEntry)row;
	    	return tuple.isMatchable(comp);
	   	}
	   	else
	   	{
	    	return false;
	   	}
	}
    
    @Override
    public void jobComplete(BJob j)
	{
    	super.jobComplete(j);
    	// Only device discovery jobs trigger the reload; other jobs get just the base handling
    	// from super.
    	if (j instanceof BPanelbusDeviceDiscoveryJob)
    	{
    		BPanelbusDeviceManager.reloadDeviceEntries(deviceManager);
    	}
   	}
    
	//////////////////////////////////////////////////////////////////////////
	// Attribute
	//////////////////////////////////////////////////////////////////////////
	final BPanelbusDeviceManager deviceManager;
	

}
