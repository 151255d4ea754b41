/*
 * Pairs a device object identifier with its link address as a struct of two properties, each read
 * and set through its slot.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device identifier with the address it is reached at.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "deviceObjectId", type = "BHMIObjectIdentifier", defaultValue = "BHMIObjectIdentifier.DEFAULT"),
  @NiagaraProperty(name = "deviceAddress", type = "BHMIAddress", defaultValue = "BHMIAddress.DEFAULT")
})
public class BHMIAddressBinding extends BStruct
{
  // Uses flags 0 and defaults to BHMIObjectIdentifier.DEFAULT; the getter casts the slot value and
  // the setter passes no context.
  public static final Property deviceObjectId = newProperty(0, BHMIObjectIdentifier.DEFAULT, null);
  public BHMIObjectIdentifier getDeviceObjectId() { return (BHMIObjectIdentifier)get(deviceObjectId); }
  public void setDeviceObjectId(BHMIObjectIdentifier v) { set(deviceObjectId, v, null); }

  // Starts as BHMIAddress.DEFAULT, the MS/TP type on the local network with the default MAC.
  public static final Property deviceAddress = newProperty(0, BHMIAddress.DEFAULT, null);
  public BHMIAddress getDeviceAddress() { return (BHMIAddress)get(deviceAddress); }
  public void setDeviceAddress(BHMIAddress v) { set(deviceAddress, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIAddressBinding.class);
}
