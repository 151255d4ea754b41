/*
 * Drives the Panelbus point manager's learn table, where each discovered row is a
 * BPanelbusPointEntry that describes one I/O channel by type and address. toTypes picks the point
 * types a user may create for a channel from its I/O type and the parent device's model. toRow
 * proposes a default name and fills in the type and address columns. getExisting and isExisting
 * match rows against control points already under the device. Both toTypes and toRow resolve the
 * device lazily through the point manager before reading its model, and a completed job's point
 * entries are reloaded and set as the learn table's roots.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.ui.manager.PanelbusMgrTypeInfo;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.util.CompUtil;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

class PanelbusPointLearn extends MgrLearn
{
   	//////////////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////////////
	PanelbusPointLearn(BPanelbusPointManager pointManager, BPointManager mgr)
	{
		// The base MgrLearn gets the generic manager, and the Panelbus point manager is kept for
		// its device, name and icon helpers.
		super(mgr);
		this.pointManager = pointManager;
	}
	    
	//////////////////////////////////////////////////////////////////////////
	// Lifecycle
	//////////////////////////////////////////////////////////////////////////
	protected MgrColumn[] makeColumns()
	{
	   	// The I/O type uses a plain property column, while the address uses a
	   	// DeviceModelAwarePropColumn that is given this learn instance.
	   	return new MgrColumn[] {
				new MgrColumn.Prop(BPanelbusPointEntry.ioType),
				new DeviceModelAwarePropColumn(this, BPanelbusPointEntry.address),
	    };
	}	
    
	public boolean isMatchable(Object row, BComponent comp)
	{
	   	// A row is matchable exactly when it already exists, so matching reuses the entry's
	   	// is(comp) test.
	   	return isExisting(row, comp);
	}
    
	public BImage getIcon(Object row)
	{
		// Analog input and universal I/O rows get the folder icon, and digital input and relay
		// output rows get the device icon. Every other type, such as the floating and snap-on
		// types, falls through to the point icon.
		if(((BPanelbusPointEntry)row).getIoType().equals(BPanelbusPointType.analogInput) || ((BPanelbusPointEntry)row).getIoType().equals(BPanelbusPointType.universalInputOutput)) 
		{
			return BPanelbusPointManager.getFolderIcon(pointManager);
		}
		else if(((BPanelbusPointEntry)row).getIoType().equals(BPanelbusPointType.digitalInput) || ((BPanelbusPointEntry)row).getIoType().equals(BPanelbusPointType.relayOutput)) {

			return BPanelbusPointManager.getDeviceIcon(pointManager);
		}
	    
		return BPanelbusPointManager.getPointIcon(pointManager);
	}	
	
	@Override
	public MgrTypeInfo[] toTypes(Object row)
	{
		// Types accumulate in branch order, and that order is the order returned. Several I/O
		// types add more than one option, and a type that no branch matches leaves the list empty.
		ArrayList<PanelbusMgrTypeInfo> types = new ArrayList<PanelbusMgrTypeInfo>();
		BPanelbusPointEntry entry = (BPanelbusPointEntry)row;
		
		// The device is cached on the point manager. If it is not set yet, it is taken from
		// getPanelbusDevice and stored before its model is read.
		if(null == BPanelbusPointManager.getDevice2(pointManager))
		{
			BPanelbusPointManager.setPanelbusDevice(pointManager, pointManager.getPanelbusDevice());
		}
		BPanelbusDeviceModel model = BPanelbusPointManager.getDevice2(pointManager).getModel();
		
		BPanelbusPointType ioType = entry.getIoType();
		
		// Analog input and analog output go through helpers because their options depend on
		// whether the device model is xf830.
		if(ioType.equals(BPanelbusPointType.analogInput))
		{
			addInputTypes(types, model, ioType);
		}
		
		if(ioType.equals(BPanelbusPointType.digitalInput) || ioType.equals(BPanelbusPointType.snapOnIODigitalInput))
		{
			types.add(PanelbusMgrTypeInfo.makeDigitalType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalCounterType(model, ioType));
		}
		
		if (ioType.equals(BPanelbusPointType.floatingOutput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeModulatingType(model, ioType));
		}
		
		if(ioType.equals(BPanelbusPointType.analogOutput)) 
		{
			addOutputTypes(types, model, ioType);
		}
		
		if(ioType.equals(BPanelbusPointType.snapOnIOAnalogOutput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeVoltageOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeCurrentOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeModulatingType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalOutputType(model, ioType));
		}
		
		if(ioType.equals(BPanelbusPointType.relayOutput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeDigitalOutputType(model, ioType));
		}
		
		if(ioType.equals(BPanelbusPointType.snapOnIORelayOutput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeDigitalOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeModulatingType(model, ioType));
		}
		
		if(ioType.equals(BPanelbusPointType.universalInputOutput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeAnalogInputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeVoltageOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeCurrentOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeModulatingType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalCounterType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalOutputType(model, ioType));
		}
		
		if(ioType.equals(BPanelbusPointType.universalInput)) 
		{
			types.add(PanelbusMgrTypeInfo.makeAnalogInputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeDigitalCounterType(model, ioType));
		}
		
		// An unmatched I/O type is reported through PanelbusToolkit.error as a label followed by
		// the type, and an empty array is returned so no type is offered.
		if(!types.isEmpty())
		{
			return types.toArray(new MgrTypeInfo[types.size()]);
		}
		else
		{
			PanelbusToolkit.error(labelStrings[11] + entry.getIoType());
			return new MgrTypeInfo[0];
		}
	}
	
	private void addOutputTypes(ArrayList<PanelbusMgrTypeInfo> types, BPanelbusDeviceModel model, BPanelbusPointType ioType)
	{
		// For an xf830, analog outputs offer voltage output and universal digital output; other
		// models also offer the modulating type between those two.
		if(model.equals(BPanelbusDeviceModel.xf830))
		{
			types.add(PanelbusMgrTypeInfo.makeVoltageOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeUniversalDigitalOutputType(model, ioType));
		}
		else
		{
			types.add(PanelbusMgrTypeInfo.makeVoltageOutputType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeModulatingType(model, ioType));
			types.add(PanelbusMgrTypeInfo.makeUniversalDigitalOutputType(model, ioType));
		}
	}
	
	private void addInputTypes(ArrayList<PanelbusMgrTypeInfo> types, BPanelbusDeviceModel model, BPanelbusPointType ioType)
	{
		// On an xf830 the mixed analog type comes first, plus the plain analog input type only
		// when loopGuard is set. Other models get the plain analog input type instead. The analog
		// digital type is always last, so an xf830 with loopGuard false yields [mix,
		// analogDigital].
		if(model.equals(BPanelbusDeviceModel.xf830))
		{
			types.add(PanelbusMgrTypeInfo.makeAnalogMixType(model, ioType));
			if(BPanelbusPointManager.loopGuard)
			{
				types.add(PanelbusMgrTypeInfo.makeAnalogInputType(model, ioType));
			}
		}
		else
		{
			types.add(PanelbusMgrTypeInfo.makeAnalogInputType(model, ioType));
		}
		types.add(PanelbusMgrTypeInfo.makeAnalogDigitalType(model, ioType));
	}

	@Override
	public void toRow(Object row, MgrEditRow cell) throws Exception
	{
		BPanelbusPointEntry entry = (BPanelbusPointEntry)row;
		// The default name is the lexicon text for the I/O type's label, an underscore and the
		// address ordinal, so an analog input at ordinal 3 ends in _3. Only the final fallback
		// branch has no address suffix.
		String name = "";
		int addrOr = entry.getAddress().getOrdinal();
		String addrStr = Integer.toString(addrOr);
		BPanelbusPointType pType = entry.getIoType();
		
		try
		{
			// A point name stored on the manager takes priority and is used only once: it is
			// cleared right after being read, so it names just this one row.
			if(null != BPanelbusPointManager.getPointName(pointManager) && BPanelbusPointManager.getPointName(pointManager).length() > 0)
			{
				name = BPanelbusPointManager.getPointName(pointManager);
				BPanelbusPointManager.setPointName(pointManager, "");
			}
			else if (pType.equals(BPanelbusPointType.analogInput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[9]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.analogOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[2]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.snapOnIOAnalogOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[7]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.digitalInput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[0]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.relayOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[10]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.floatingOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[3]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.snapOnIODigitalInput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[6]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.snapOnIORelayOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[4]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.universalInput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[1]) + '_' + addrStr);
			}
			else if (pType.equals(BPanelbusPointType.universalInputOutput))
			{
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[8]) + '_' + addrStr);
			}
			else {
				name = ((BPanelbusPointManager.getLexicon()).getText(labelStrings[5]));
			}
			cell.setDefaultName(name);
			// The type column gets a BPanelbusPointType rebuilt from the entry's ordinal.
			BPanelbusPointManager.getPointTypeTextColumn(pointManager).save(cell, BPanelbusPointType.make(pType.getOrdinal()), null);
			
			// The device is resolved here because its model is needed below to build the address.
			if(null == BPanelbusPointManager.getDevice2(pointManager))
			{
				BPanelbusPointManager.setPanelbusDevice(pointManager, pointManager.getPanelbusDevice());
			}
		}
		catch(Exception e)
		{
			throw e;
		}
		BPanelbusDeviceModel m = BPanelbusPointManager.getDevice2(pointManager).getModel();
		// The address enum is built from the point type, the raw ordinal and the device model
		// together, so one ordinal is interpreted per type and per model.
		cell.setCell(BPanelbusPointManager.getAddressColumn(  pointManager), BPanelbusPointAddress.make(pType, addrOr, m));
	}
	
	@Override
	public BComponent getExisting(Object row)
	{
		// Searches every control point descendant of the device's points folder, not only direct
		// children, and returns the first one the row matches. Null means the row has no component
		// yet.
		BControlPoint[] childs = (BControlPoint[])CompUtil.getDescendants(pointManager.getPanelbusDevice().getPoints(), BControlPoint.class);
		for( BControlPoint comp : childs )
		{
			if( isExisting(row, comp) )
	    	{
		     	return comp;
	    	}
	    	
	   	}
		return null;
	}

	public boolean isExisting(Object row, BComponent comp)
	{
		if (row instanceof BPanelbusPointEntry)
	   	{
	    	BPanelbusPointEntry tuple = (BPanelbusPointEntry)row;
	    	// Whether a row matches a component is decided entirely by the entry's own is method.
	    	return tuple.is(comp);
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
		// The completed job itself is passed on as the component whose children are the discovered
		// entries.
		refreshLearnedPoints(j);
	}
    
	private void refreshLearnedPoints(BComponent component)
	{
		// Nothing is refreshed unless the learn pane currently holds a job.
		if(pointManager.getLearn().getJob() != null)
		{
			// The job's child point entries become the manager's pending entries. Each one loads
			// its slots, and the array is then handed to updateRoots so the table shows them. When
			// loopGuard is set, the loop stops after the first entry.
			BPanelbusPointManager.setPendingEntries(pointManager, (BPanelbusPointEntry[])component.getChildren(BPanelbusPointEntry.class));
			for (int i=0; i < BPanelbusPointManager.getPendingEntries(pointManager).length; i++)
			{
				BPanelbusPointManager.getPendingEntries(pointManager)[i].loadSlots();
				if (BPanelbusPointManager.loopGuard) break;
			}
			pointManager.getLearn().updateRoots(BPanelbusPointManager.getPendingEntries(pointManager));
		}
	}
    
   	//////////////////////////////////////////////////////////////////////////
	// Attribute
	//////////////////////////////////////////////////////////////////////////
	final BPanelbusPointManager pointManager;
	
	/**
	 * Label keys for default point names and the error message. toRow and toTypes index it
	 * directly up to 11, so the table the static block builds has twelve entries.
	 */
	private static final String[] labelStrings;
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// XOR-decodes each entry of the string table with a rotating 5-value key
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int k;
				switch ( j%5 )
				{
					// Positions 0, 5, 10 and so on use the first key, positions 1, 6, 11 the
					// second, and so on; the default branch covers positions 4 mod 5.
					case 0: k = 0x16/* 22 */; break;
					case 1: k = 52/* 52 */; break;
					case 2: k = 0x76/* 118 */; break;
					case 3: k = 0x7b/* 123 */; break;
					default : k = 0x20/* 32 */; break;
				}
				chars[j] = (char) (chars[j] ^ k);
			}
			// Each result is interned, so equal labels share one String instance.
			decoded[i] = new String(chars).intern();
		}
		labelStrings = decoded;
	}
}
