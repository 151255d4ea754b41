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
 * The custom commandable binary value (object type 5): a boolean writable whose present value the panel writes into its priority array.
 */
@NiagaraType
public class BHonHMIBinaryValuePrioritizedDescriptor extends BHMIBinaryOutputDescriptor
{
  // object type 5
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(5));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIBinaryValuePrioritizedDescriptor.class);

  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(5) : super.getSlotFacets(slot); }
}
