/*
 * Holds network-wide LED display behaviour settings for four point categories (analog and binary,
 * input and output) and pushes them to every device listed by the parent network. A change to any
 * single behaviour property reaches changed, which writes to the devices at once. When all four
 * change together in one batch, getPropertyValidator raises displayBehaviorSyncPending so that
 * those per-property changes are held back, and batchChanged then does one write and clears the
 * flag. Writes happen only while the component is running and has a network parent.
 */
package com.honeywell.panelbus.config;

import com.honeywell.iocreation.enums.panelbus.BPanelbusLedBehaviorOptionsEnum;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;

import java.util.Arrays;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Panelbus Network Config
 */
@NiagaraType
@NiagaraProperties({
	@NiagaraProperty (
		name = "analogOutputLedDisplayBehavior",
		type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
		defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"
	),
	@NiagaraProperty (
		name = "analogInputLedDisplayBehavior",
		type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
		defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"
	),
	@NiagaraProperty (
		name = "binaryOutputLedDisplayBehavior",
		type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
		defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value"
	),
	@NiagaraProperty (
		name = "binaryInputLedDisplayBehavior",
		type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
		defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value"
	),
	@NiagaraProperty (
		name = "readAndUpdateIOLedSettings",
		type = "BBoolean",
		defaultValue = "BBoolean.make(false)",
		flags = Flags.READONLY | Flags.HIDDEN
	),
})

@SuppressWarnings("unused")
public class BPanelbusDeviceConfiguration extends BComponent {
	
	// Analog behaviours default to Physical_Value and binary ones to Application_Value, matching
	// the annotation defaults above.
	public static final Property analogOutputLedDisplayBehavior = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);
	public static final Property analogInputLedDisplayBehavior = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);
	public static final Property binaryOutputLedDisplayBehavior = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);
	public static final Property binaryInputLedDisplayBehavior = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);
	// getBoolean unwraps the BBoolean, so the default is the primitive false that the boolean
	// getter and setter below work with.
	public static final Property readAndUpdateIOLedSettings = newProperty(Flags.READONLY | Flags.HIDDEN, BBoolean.make(false).getBoolean(), null);
	
	/** The constant to hold the type associated with this class. */
	public static final Type TYPE = Sys.loadType(BPanelbusDeviceConfiguration.class);
	
	/*
	 * Display behavior properties written to each device
	 */
	public static final List<Property> displayBehaviorProperties = Arrays.asList(BPanelbusDeviceConfiguration.analogOutputLedDisplayBehavior, BPanelbusDeviceConfiguration.analogInputLedDisplayBehavior,
			BPanelbusDeviceConfiguration.binaryOutputLedDisplayBehavior, BPanelbusDeviceConfiguration.binaryInputLedDisplayBehavior);
	
	//Lists holding a single display behavior property
	public static final List<Property> analogInputDisplayBehaviorProperty = Arrays.asList(BPanelbusDeviceConfiguration.analogInputLedDisplayBehavior);
	// Each single-element list lets containsAll test for one property in the arrays that the batch
	// hooks receive.
	public static final List<Property> analogOutputDisplayBehaviorProperty = Arrays.asList(BPanelbusDeviceConfiguration.analogOutputLedDisplayBehavior);
	public static final List<Property> binaryInputDisplayBehaviorProperty = Arrays.asList(BPanelbusDeviceConfiguration.binaryInputLedDisplayBehavior);
	public static final List<Property> binaryOutputDisplayBehaviorProperty = Arrays.asList(BPanelbusDeviceConfiguration.binaryOutputLedDisplayBehavior);
	
	// Plain field rather than a Property, so it is not persisted. It is set by
	// getPropertyValidator, read by changed and batchChanged, and cleared by batchChanged.
	boolean displayBehaviorSyncPending = false;

	public BPanelbusLedBehaviorOptionsEnum getAnalogOutputLedDisplayBehavior() {
		return (BPanelbusLedBehaviorOptionsEnum) get(analogOutputLedDisplayBehavior);
	}
	
	public void setAnalogOutputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum value) {
		set(analogOutputLedDisplayBehavior, value, null);
	}
	
	public BPanelbusLedBehaviorOptionsEnum getAnalogInputLedDisplayBehavior() {
		return (BPanelbusLedBehaviorOptionsEnum) get(analogInputLedDisplayBehavior);
	}
	
	public void setAnalogInputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum value) {
		set(analogInputLedDisplayBehavior, value, null);
	}
	
	public BPanelbusLedBehaviorOptionsEnum getBinaryOutputLedDisplayBehavior() {
		return (BPanelbusLedBehaviorOptionsEnum) get(binaryOutputLedDisplayBehavior);
	}
	
	public void setBinaryOutputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum value) {
		set(binaryOutputLedDisplayBehavior, value, null);
	}
	
	public BPanelbusLedBehaviorOptionsEnum getBinaryInputLedDisplayBehavior() {
		return (BPanelbusLedBehaviorOptionsEnum) get(binaryInputLedDisplayBehavior);
	}
	
	public void setBinaryInputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum value) {
		set(binaryInputLedDisplayBehavior, value, null);
	}
	
    public boolean getReadAndUpdateIOLedSettings()
    {
      return getBoolean(readAndUpdateIOLedSettings);
    }
    public void setReadAndUpdateIOLedSettings(boolean v)
    {
      setBoolean(readAndUpdateIOLedSettings, v, null);
    }
	
	/* ------------------------------------------------------------
	 * Inherited methods 
	 * ------------------------------------------------------------ */

	@Override		
	public Type getType() {
		return TYPE;
	}
	
	// Callers null-check the result to cover an unparented component; a parent of any other type
	// would fail the cast.
	public BPanelbusNetwork getPanelbusNetwork() {
		return (BPanelbusNetwork) getParent();
	}
	
	@Override		
    public void changed(Property property, Context context) 
    {
		// The superclass is notified before the running check, so it still sees changes made while
		// the component is stopped.
		super.changed(property, context);
		
		// bypass if the Component isn't running
		if (!isRunning()) {
			return;
		}
		
		// On change of one of the display behavior properties, write to all 
		// devices on panelbus network unless a batch sync is pending
		if ((property == analogInputLedDisplayBehavior || 
			property == binaryInputLedDisplayBehavior || 
			property == analogOutputLedDisplayBehavior || 
			property == binaryOutputLedDisplayBehavior) && !displayBehaviorSyncPending) {
			// Fires once per changed behaviour property, so editing two of them one at a time
			// writes to the devices twice.
			applyDisplayBehaviorToDevices();
		}
    }
	
	private void applyDisplayBehaviorToDevices() {
		// When this flag is set, the loop below stops after the first device.
		boolean s1 = BPanelbusPointConfig.shortCircuitFlag;
		
		BPanelbusNetwork panelbusNetwork = getPanelbusNetwork();
		if(null == panelbusNetwork)
		{
			return;
		}
		
		// Each ord is resolved in turn, and the device is cast without a type check.
		for(BOrd ord:panelbusNetwork.getListOfDevices()) {
			// Clearing the sync flag before the read and write marks the device as out of step
			// until its configuration is exchanged again.
			BPanelbusDevice panelbusDevice =(BPanelbusDevice)ord.resolve().get();
			panelbusDevice.setDeviceConfigSynch(false);
			// All four behaviour properties are always sent, even if only one changed.
			panelbusDevice.readAndWriteDeviceConfig(displayBehaviorProperties);
			if(s1)
			{
				break;
			}
		}
	}
	
	@Override		
    public IPropertyValidator getPropertyValidator(Property[] properties, Context cx) 
    {	
		// Example: a batch of {analogIn, analogOut, binaryIn, binaryOut,
		// readAndUpdateIOLedSettings} contains all four, so the flag is raised. A batch of
		// {analogIn} alone leaves it unchanged, and changed then writes immediately.
		if(Arrays.asList(properties).containsAll(analogInputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(analogOutputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(binaryInputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(binaryOutputDisplayBehaviorProperty))
		{
			// Raised before the batch values are applied, so the changed calls they trigger skip
			// the device write.
			displayBehaviorSyncPending = true;
		}
		
        return super.getPropertyValidator(properties, cx);
    }
	
	@Override		
    public void batchChanged(Property[] properties, Context context) 
    {
		// bypass if the Component isn't running
		if (!isRunning()) {
			return;
		}
		
		// Without a network there are no devices to write to.
		if(null == getPanelbusNetwork())
		{
			return;
		}
				
		// Same four-property test as in getPropertyValidator, checked in a different order.
		if(Arrays.asList(properties).containsAll(analogOutputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(analogInputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(binaryOutputDisplayBehaviorProperty) &&
			Arrays.asList(properties).containsAll(binaryInputDisplayBehaviorProperty))
		{
			// Applies the whole batch in one pass, replacing the four per-property writes that
			// changed held back.
			if (displayBehaviorSyncPending) {
				applyDisplayBehaviorToDevices();
			}
		}
		
		// Reset sync pending flag
		displayBehaviorSyncPending = false;
		
		// Superclass notification comes last, after the device write and the flag reset.
		super.batchChanged(properties, context);
    }
}
