/*
 * Gives an enum writable the multi-state value object type and a state text slot. getSlotFacets
 * makes the object identifier slot carry the facets of object type 19, while every other slot
 * keeps the facets of the parent descriptor.
 */
package com.honeywell.platHMI.export;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The custom commandable multi-state value descriptor: an enum writable exported as a multi-state
 * value (object type 19), with the state texts of its states.
 */
@NiagaraType
@NiagaraProperty(name = "stateText", type = "BBacnetArray", defaultValue = "new BBacnetArray()", flags = 1)
public class BHonHMIMultiStateValuePrioritizedDescriptor extends BHMIMultiStateOutputDescriptor
{
  // object type 19 = multi-state value
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(19));

  /**
   * Starts as an empty array with flag value 1. The setter replaces the whole array rather than
   * editing single entries.
   */
  public static final Property stateText = newProperty(1, new BBacnetArray(), null);
  public BBacnetArray getStateText() { return (BBacnetArray)get(stateText); }
  public void setStateText(BBacnetArray v) { set(stateText, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIMultiStateValuePrioritizedDescriptor.class);

  /**
   * The slot is compared by identity with this class's objectId property, so only that slot gets
   * the type 19 facets.
   */
  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(19) : super.getSlotFacets(slot); }
}
