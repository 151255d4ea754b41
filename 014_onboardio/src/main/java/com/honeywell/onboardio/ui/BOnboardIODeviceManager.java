/*
 * Workbench device manager view for an onboard IO network or device folder. It builds the device
 * table columns, supplies its own model, controller, learn and state objects, and keeps the
 * entries found by the last discovery job. Loading a value first lets the base manager load it,
 * then pulls the learn job's device entries into learnedEntries and hands them to the learn pane
 * as roots. Package-level static accessors let the model, learn and controller classes read the
 * shared column set, model column, icon and learned entries. getNetwork resolves the network from
 * the current value so discovery can be submitted against it.
 */
package com.honeywell.onboardio.ui;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.BOnboardIODeviceFolder;
import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.learn.BOnboardIOLearnDeviceEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnDevicesJob;
import com.tridium.util.ArrayUtil;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;

/**
 * Main class for OnBoardIODeviceManager 
 *
 */
public class BOnboardIODeviceManager extends BDeviceManager {
	
	//region Type
	
	public static final Type TYPE = Sys.loadType(BOnboardIODeviceManager.class);
	private static Lexicon lexicon = Lexicon.make(BOnboardIODeviceManager.class);
	
	@Override
	public Type getType() {
		return TYPE;
	}
	
	//endregion
	
	//region Fields
	
	private static BImage icon = BImage.make(decode(""));
	/**
	 * Starts as a zero-length array, not null, so readers get an empty result before any discovery
	 * job has finished; loadLearnedDevices and setLearnedEntries replace it.
	 */
	private BComponent[] learnedEntries = new BComponent[0];
	
	private MgrColumn nameColumn = new MgrColumn.Name();
	private MgrColumn typeColumn = new MgrColumn.Type(6);
	/**
	 * The extensions column is given a BOnboardIODevice instance to describe the device type whose
	 * extensions it shows.
	 */
	private MgrColumn extsColumn = new DeviceExtsColumn(new BOnboardIODevice());
	private MgrColumn statusColumn = new MgrColumn.Prop(BDevice.status);
	private MgrColumn enabledColumn = new MgrColumn.Prop(BDevice.enabled, 3);
	private MgrColumn healthColumn = new MgrColumn.Prop(BDevice.health, 0);
	private MgrColumn faultCauseColumn = new MgrColumn.Prop(BDevice.faultCause, 4);
	/**
	 * Uses ModelProp rather than a plain property column, so the model cell is editable only on
	 * rows whose target is not yet mounted, such as new devices being added from discovery.
	 */
	private MgrColumn modelColumn = new ModelProp(BOnboardIODevice.model, 1);
	/**
	 * The array order is the column order of the device table; the model column sits between the
	 * extensions and status columns.
	 */
	private MgrColumn[] columns = new MgrColumn[] { this.nameColumn, this.typeColumn, this.extsColumn,this.modelColumn, this.statusColumn,
		this.enabledColumn, this.healthColumn, this.faultCauseColumn }; 
	/**
	 * When true, each loop that copies this into notLooping stops after its first element; it
	 * defaults to false, so whole arrays are processed.
	 */
	public static boolean loopBreakEnabled = false;
	//endregion
	
	//region Constructor
	
	public BOnboardIODeviceManager() {}
	
	//endregion
	
	//region Public methods
	
	/**
	 * Get the network of this device manager
	 * depending on whether it is a OnBoard IO device manager, or
	 * a OnBoard IO Device Folder device manager.
	 * The network type is used for discovery for the learn mode.
	 */
	public BOnboardIONetwork getNetwork()
	{
		// A folder is resolved through its own getNetwork and cast to the onboard network; a
		// network value is returned as is, and any other value yields null.
		BObject value = getCurrentValue();
		
		
		if (value instanceof BOnboardIODeviceFolder)
		{
			return (BOnboardIONetwork) ((BOnboardIODeviceFolder) value).getNetwork();
		}
		
		if (value instanceof BOnboardIONetwork)
		{
			return (BOnboardIONetwork) value;
		}
		
		return null;
	}
	
	@Override
	public void doLoadValue(BObject obj, Context cx) {
		
		
		// After the base manager loads the value, the entries of any existing learn job are
		// reloaded into the learn pane.
		super.doLoadValue(obj,cx);
		
		loadLearnedDevices();
		
	}
	
	/***
	 * Load the learned devices
	 */
	void loadLearnedDevices()
	{
		boolean notLooping = loopBreakEnabled;
		// The learn pane's job is cast to the onboard discovery job type; when no job has been set
		// yet, nothing changes and learnedEntries keeps its previous array.
		BOnboardIOLearnDevicesJob learnJob = (BOnboardIOLearnDevicesJob) getLearn().getJob();
		
		if (learnJob != null)
		{
			this.learnedEntries = (BComponent[]) learnJob.getLearnedDevices().getChildren(BOnboardIOLearnDeviceEntry.class);
			
			for (int i = 0; i < this.learnedEntries.length; i++)
			{
				// Each entry has its slots loaded before the roots are updated, so the learn table
				// can read their properties.
				learnedEntries[i].loadSlots();
				if (notLooping)
				{
					break;
				}
			}
			
			// The whole entries array is passed as roots, even when the loop above stopped early.
			getLearn().updateRoots(this.learnedEntries);
		}
	}
	
	/**
	 * Get the selected devices
	 */
	public BOnboardIODevice[] getSelectedDevices()
	{
		boolean notLooping = loopBreakEnabled;
		BOnboardIODevice[] retVal = null;
		
		// Without a model or table an empty array is returned, never null. Non-device selections
		// are skipped and ArrayUtil.addOne grows the result by one per match, so selecting a
		// device, a folder and another device yields two entries.
		if (super.getModel() != null && super.getModel().getTable() != null)
		{
			BComponent[]comps = super.getModel().getTable().getSelectedComponents();
			
			retVal = new BOnboardIODevice[0];
			
			
			for (int i = 0; i < comps.length; i++)
			{
				if (comps[i].getType().is(BOnboardIODevice.TYPE))
				{
					retVal = (BOnboardIODevice[]) ArrayUtil.addOne(retVal, (BOnboardIODevice) comps[i]);
				}
				if (notLooping)
				{
					break;
				}
			}
		}
		else
		{
			retVal = new BOnboardIODevice[0];
		}
		
		
		return retVal;
	}
	
	//endregion
	
	//region Protected methods
	
	/***
	 * Create the model for this deivce manager
	 */
	protected MgrModel makeModel()
	{
		// The manager is passed twice: once typed as this class for the package accessors, once as
		// the base device manager the framework superclass takes.
		return new OnboardIOModel(this,this);
	}
	
	/**
	 * Create the controller for this device manager
	 */
	protected MgrController makeController()
	{
		return new OnboardIOController(this,this);
	}
	
	/** 
	 * Create the learn controller for this learn manager
	 */
	protected MgrLearn makeLearn()
	{
		return new OnboardIOLearn(this,this);
	}
		
	/**
	 * Create the state for this device manager
	 */
	protected MgrState makeState()
	{
		return new DeviceMgrState(this);
	}
	
	//endregion
	
	//region Package accessors
	
	static BComponent[] getLearnedEntries(BOnboardIODeviceManager manager)
	{
		return manager.learnedEntries;
	}
	
	/**
	 * Returns the array it stored, so a caller can assign and use it in one expression.
	 */
	static BComponent[] setLearnedEntries(BOnboardIODeviceManager manager, BComponent[] entries)
	{
		manager.learnedEntries = entries;
		return entries;
	}
	
	static MgrColumn[] getColumns(BOnboardIODeviceManager manager)
	{
		return manager.columns;
	}
	
	static BImage getIconImage()
	{
		return icon;
	}
	
	static MgrColumn getModelColumn(BOnboardIODeviceManager manager)
	{
		return manager.modelColumn;
	}
	
	//endregion
	
	//region Private methods
	
	/**
	 * Decodes an XOR-masked string constant.
	 */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 120;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 93;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Each character is XORed with a key that repeats every five positions, so running the
		// routine on its own output restores the input; the result is interned.
		return new String(chars).intern();
	}
	
	//endregion
	
	//region Inner Classes
		
	public static class ModelProp extends MgrColumn.Prop {
		public ModelProp(Property prop,int flags)
		{
			super(prop,flags);
		}
				
		@Override
		public BWbEditor toEditor(MgrEditRow[] rows,int colIndex, BWbEditor editor)
		{
			BWbEditor retVal = null;
			
			// An editor is offered only when the first row's target exists and is not yet mounted;
			// for existing devices null is returned, so their model cell stays read-only. Only the
			// first row is checked.
			if (rows.length > 0 && rows[0].getTarget() != null && !rows[0].getTarget().isMounted())
			{
				retVal = super.toEditor(rows,colIndex,editor);
			}
			
			return retVal;
		}
	}
	
	//endregion
}
