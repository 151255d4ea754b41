/*
 * Provides a lookup for the station service that implements this interface.
 * getHonPlantControllerHMIInterface returns null outside a station or when there is no service
 * container. Otherwise it returns the first direct child of the services container that implements
 * the interface, or null if there is none. The instance and static accessors for the HMI device
 * and the BACnet network both return null here.
 */
package com.honeywell.honplantcontroller.hmi.comm;

import com.honeywell.honplantcontroller.hmi.service.BHonPlantControllerHMI;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BServiceContainer;

@Deprecated
@NiagaraType
public interface BIHonPlantControllerHMIInterface
  extends BInterface
{
	/**
	 * Implementers that do not override this return no HMI device.
	 */
	public default BHonPlantControllerHMI getHMIDevice()
	{
	   return null;
	}
	public static BBacnetNetwork getBacnetNetwork()
	{
	   return null;
	}
    public static BIHonPlantControllerHMIInterface getHonPlantControllerHMIInterface()
	{
		BIHonPlantControllerHMIInterface iHonPlantControllerHMIinterface = null;
		if(!Sys.isStation())
		{
	   	 return iHonPlantControllerHMIinterface;
		}
	    BServiceContainer serviceContainer = Sys.getStation().getServices(); 
		if(null == serviceContainer)
		{
	   	 return iHonPlantControllerHMIinterface;
		}
		BIHonPlantControllerHMIInterface [] iHonPlantControllerHMIinterfaces = 
	     (serviceContainer.getChildren(BIHonPlantControllerHMIInterface.class));
		 // When several services implement the interface, only the first returned by getChildren
		 // is used.
		 if(null != iHonPlantControllerHMIinterfaces && iHonPlantControllerHMIinterfaces.length > 0)
			{
				iHonPlantControllerHMIinterface = iHonPlantControllerHMIinterfaces[0];
			}
			return iHonPlantControllerHMIinterface;
		}
	
	public static final Type TYPE = Sys.loadType(BIHonPlantControllerHMIInterface.class);

}
