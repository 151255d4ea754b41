/*
 * Holds the HMI's device instance id as a component property and pushes each change to the owning
 * HMI device. When the id changes in a running station, changed() sets a change flag and registers
 * the device with the HMI network. If the device has a comm handler, it also sends the new id to
 * the HMI. Static helpers build a copy of the properties from the live HMI network and test
 * whether two copies hold different ids.
 */
package com.honeywell.honplantcontroller.hmi.comm;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BHMIObjectType;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "HMIInstanceId", type = "BHMIObjectIdentifier", defaultValue = "BHMIObjectIdentifier.make(BHMIObjectType.DEVICE, 99)",
  facets = {@Facet("BHMIObjectType.getObjectIdFacets(BHMIObjectType.DEVICE)")}, flags = 64)
public class BHonPlantControllerHMIProperties
  extends BComponent
{
	public BHMIObjectIdentifier getHMIInstanceId()
	{
		return (BHMIObjectIdentifier) get(HMIInstanceId);
	}

	public void setHMIInstanceId(BHMIObjectIdentifier v)
	{
		set(HMIInstanceId, v, null);
	}

	public Type getType()
	{
		return TYPE;
	}

	@Override
	public void changed(Property property, Context context)
	{
		// Property changes are ignored entirely until the component is running inside a station,
		// and super.changed is not called outside that case either.
		if (isRunning())
		{
			if (Sys.isStation())
			{
				super.changed(property, context);
				if (property.equals(HMIInstanceId))
				{

					// The flag is raised before the parent lookup, so it stays set even when no
					// device is found and the method returns early.
					setHmiInstanceChanged(true);
					 BHonHMIDevice hmiDevice = getHonHMIDevice();
					 if(null == hmiDevice)
					 {
						 return;
					 }
					// Registers the device with the HMI network before the id is sent, so the
					// entry exists when the HMI is told its new instance.
					hmiDevice.addHMIEntryInHMINetwork();

					if(null != hmiDevice.getHMICommhandler())
					{
						// The device itself is passed along with the new id.
						hmiDevice.getHMICommhandler().sendInstanceidToHMI(this.getHMIInstanceId(), hmiDevice, false);

					}
				}
			}
		}
	}
	
	@Override
	public void started() throws Exception {
	  try
	  {
	    super.started();
	    
	    // If the system is already at steady state when this component starts, atSteadyState is
	    // invoked directly, so a component added late still gets steady-state handling.
	    if (Sys.atSteadyState())
	      atSteadyState();
	  }
	  catch (Exception e)
	  {
	    throw e;
	  }
	}
	
	@Override
	public void atSteadyState()
	  throws Exception
	{
	  super.atSteadyState();
	}
	
	// Returns true only when both arguments are non-null and their instance ids differ, so a null
	// on either side reads as no difference.
	public static boolean compareHMIProperties(BHonPlantControllerHMIProperties  v1,BHonPlantControllerHMIProperties v2)
	{
		if(null == v1 || null == v2)
		{
			return false;
		}
		return !(v1.getHMIInstanceId().equals(v2.getHMIInstanceId()));
	}

	// Without an HMI network the result keeps the DEVICE instance 99 default; otherwise it copies
	// the object id of the network's HMI device object.
	public static BHonPlantControllerHMIProperties exportHMIProperties()
	{
		BHonPlantControllerHMIProperties exportedProperties = new BHonPlantControllerHMIProperties();

		if(null == BHMINetwork.network())
		{
			return exportedProperties;
		}
		exportedProperties.setHMIInstanceId(BHMINetwork.hmi().getDeviceObject().getObjectId());

		return exportedProperties;
	}

	public boolean isHmiInstanceChanged()
	{
		return hmiInstanceChanged;
	}

	public void setHmiInstanceChanged(boolean hmiInstanceChanged)
	{
		this.hmiInstanceChanged = hmiInstanceChanged;
	}

	// Set by changed() when HMIInstanceId changes and never cleared in this class; other code
	// resets it through the setter.
	private boolean hmiInstanceChanged = false;


	// The parent is cast without a type check, so this component must sit directly under a
	// BHonHMIDevice; the method returns null only when there is no parent.
	private BHonHMIDevice getHonHMIDevice()
	{
		BHonHMIDevice device = null;
		
		if(null != getParent())
		{
			device = (BHonHMIDevice)getParent();
		}
		return device;
	}
	
	public static final Property HMIInstanceId = newProperty(64, BHMIObjectIdentifier.make(BHMIObjectType.DEVICE, 99),
	  BHMIObjectType.getObjectIdFacets(BHMIObjectType.DEVICE));

	public static final Type TYPE = Sys.loadType(BHonPlantControllerHMIProperties.class);

	public static final String PORT_NAME = "";

}
