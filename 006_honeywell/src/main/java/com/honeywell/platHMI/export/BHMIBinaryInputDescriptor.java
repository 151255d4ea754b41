/*
 * Exports a boolean point as object type 3, accepting only BBooleanPoint. encodePresentValue and
 * decodePresentValue map between the point's BBoolean and an enumerated value on the wire, and
 * decoding turns tag 0 into null.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.control.BControlPoint;
import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean point exported to the panel as a binary input (object type 3): its present value is
 * enumerated, 0 inactive, 1 active.
 */
@NiagaraType
public class BHMIBinaryInputDescriptor extends BHMIPointDescriptor
{
  // object type 3 = binary input
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(3));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIBinaryInputDescriptor.class);

  /**
   * The objectId slot gets the object-id facets of type 3, which matches the type of its default;
   * every other slot keeps its inherited facets.
   */
  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(3) : super.getSlotFacets(slot); }

  @Override
  public boolean isPointTypeLegal(BControlPoint point) { return point instanceof BBooleanPoint; }

  /**
   * The value must be a BBoolean: true is written as 1 and false as 0.
   */
  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeEnumerated(((BBoolean)value).getBoolean() ? 1 : 0); }

  @Override
  protected BValue decodePresentValue(byte[] value) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(value);
    // Any nonzero enumerated value reads as true, so 2 gives true and 0 gives false; a value with
    // tag 0 gives null before anything is read.
    return in.peekTag() == 0 ? null : BBoolean.make(in.readEnumerated() != 0);
  }
}
