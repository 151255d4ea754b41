/*
 * Stores the BACnet MS/TP settings for the plant controller's HMI link as Niagara properties on a
 * component. The settings are a network number, the controller's own device object id, the HMI's
 * device object id, a port name, a baud rate, an MS/TP address and an ord. Each getter reads its
 * slot through the generic get methods. Each setter writes its slot with a null context, so every
 * change goes through the normal component property machinery. The class holds no logic beyond
 * this storage.
 */
package com.honeywell.honplantcontroller.hmi.comm;

import com.tridium.bacnet.enums.BBacnetMstpBaudRate;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@Deprecated
@NiagaraType
@NiagaraProperties
({
    @NiagaraProperty(name = "networkNumber", type = "int", defaultValue = "2",  flags = 65),
    @NiagaraProperty(name = "objectId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 100)", 
      facets = {@Facet("BBacnetObjectType.getObjectIdFacets(BBacnetObjectType.DEVICE)")} , flags = 69),
    @NiagaraProperty(name = "HMIInstanceId", type = "BBacnetObjectIdentifier", defaultValue = "BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 99)", 
      facets = {@Facet("BBacnetObjectType.getObjectIdFacets(BBacnetObjectType.DEVICE)")} , flags = 64),
    @NiagaraProperty(name = "portName", type = "String", defaultValue = "HMI",  flags = 65),
    @NiagaraProperty(name = "baudRate", type = "BBacnetMstpBaudRate", defaultValue = "BBacnetMstpBaudRate.baud_115200", flags = 65),
    @NiagaraProperty(name = "mstpAddresse", type = "int", defaultValue = "0", flags = 65),
    @NiagaraProperty(name = "bacnetNetworkOrd", type = "", defaultValue = "BOrd.make(\"station:|slot:/Drivers/BacnetNetwork\")", flags = 65)
})
public class BHonPlantControllerBacnetProperties
  extends BComponent
{
	// Reads the slot as a primitive int; the slot's default of 2 comes from the property
	// definition below.
	public int getNetworkNumber() { return getInt(networkNumber); } 
	
	public void setNetworkNumber(int v) { setInt(networkNumber, v, null); }
	
	// Casts the stored value back to its declared type; the slot is created with a
	// BBacnetObjectIdentifier default, so the cast matches what the slot normally holds.
	public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
	
	public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
	
	// Same object-id type as objectId, but this slot identifies the HMI rather than the
	// controller.
	public BBacnetObjectIdentifier getHMIInstanceId() { return (BBacnetObjectIdentifier)get(HMIInstanceId); }
	
	public void setHMIInstanceId(BBacnetObjectIdentifier v) { set(HMIInstanceId, v, null); }
	
	public String getPortName() { return getString(portName); }
	
	public void setPortName(String v) { setString(portName, v, null); }
	
	public BBacnetMstpBaudRate getBaudRate() { return (BBacnetMstpBaudRate)get(baudRate); }
	
	public void setBaudRate(BBacnetMstpBaudRate v) { set(baudRate, v, null); }
	
	// Reads the MS/TP station address as a primitive int.
	public int getMstpAddresse() { return getInt(mstpAddresse); }
	
	public void setMstpAddresse(int v) { setInt(mstpAddresse, v, null); }

	// Returns the ord as stored; resolving it to a component is left to the caller.
	public BOrd getBacnetNetworkOrd() { return (BOrd)get(bacnetNetworkOrd); }
	
	public void setBacnetNetworkOrd(BOrd v) { set(bacnetNetworkOrd, v, null); }

	// --------------------------------------------------------------
	// Component POGO
	// --------------------------------------------------------------
	
	
	public Type getType() { return TYPE; }

	// Default network number is 2.
	public static final Property networkNumber = newProperty(65, 2, null);

	// Defaults to DEVICE instance 100 and carries the DEVICE object-id facets, so it is presented
	// as a device identifier.
	public static final Property objectId = newProperty(69, BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 100), BBacnetObjectType.getObjectIdFacets(BBacnetObjectType.DEVICE));

	// Defaults to DEVICE instance 99, one below the controller's default of 100, so the two ids
	// differ out of the box.
	public static final Property HMIInstanceId = newProperty(64, BBacnetObjectIdentifier.make(BBacnetObjectType.DEVICE, 99), BBacnetObjectType.getObjectIdFacets(BBacnetObjectType.DEVICE));

	public static final Property portName = newProperty(65, "" , null);
	
	// The MS/TP link defaults to 115200 baud.
	public static final Property baudRate = newProperty(65, BBacnetMstpBaudRate.baud_115200, null);
	
	// The MS/TP station address defaults to 0.
	public static final Property mstpAddresse = newProperty(65, 0, null);

	public static final Property bacnetNetworkOrd = newProperty(65, BOrd.make(""), null);
	
	public static final Type TYPE = Sys.loadType(BHonPlantControllerBacnetProperties.class);
}
