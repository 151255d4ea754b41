package com.honeywell.platHMI.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The custom binary value (object type 5): a boolean point whose present value the panel writes while it is out of service.
 */
@NiagaraType
public class BHonHMIBinaryValueDescriptor extends BHMIBinaryInputDescriptor
{
  // object type 5
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(5));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIBinaryValueDescriptor.class);

  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(5) : super.getSlotFacets(slot); }
}
