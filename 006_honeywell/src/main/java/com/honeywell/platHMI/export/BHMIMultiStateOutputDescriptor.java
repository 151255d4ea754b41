package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enum point exported to the panel as a multi-state output (object type 14): its present value
 * is the unsigned ordinal of the point's state. A write of the present value goes into the point's priority array.
 */
@NiagaraType
public class BHMIMultiStateOutputDescriptor extends BHMIPointDescriptor implements HMIWritableDescriptor
{
  // object type 14 = multi-state output
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(14));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIMultiStateOutputDescriptor.class);

  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(14) : super.getSlotFacets(slot); }

  @Override
  public boolean isPointTypeLegal(BControlPoint point) { return point instanceof BEnumWritable; }

  @Override
  protected boolean commandabilityRequired() { return true; }

  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    if (propertyId == 85 && (getOosExt() == null || !getOosExt().getOutOfService()))
      return writePriorityArray(decodePresentValue(value));
    return super.writeOptionalProperty(propertyId, arrayIndex, value, offset);
  }

  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeUnsignedInteger(((BEnum)value).getOrdinal()); }

  /** The state of the ordinal, in the range of the point's facets. */
  @Override
  protected BValue decodePresentValue(byte[] value) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(value);
    if (in.peekTag() == 0) return null;
    Object range = getPoint() == null ? null : getPoint().getFacets().get("range");
    return BDynamicEnum.make(in.readUnsignedInt(), range instanceof BEnumRange ? (BEnumRange)range : null);
  }
}
