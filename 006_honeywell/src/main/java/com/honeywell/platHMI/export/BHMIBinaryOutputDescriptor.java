/*
 * Exports a boolean writable point as object type 4, with the same enumerated encoding as the
 * binary input. A write of property 85 is decoded and handed to writePriorityArray unless an
 * out-of-service extension is present and set. All other writes, and present-value writes while
 * out of service, go to the superclass.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.control.BControlPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean point exported to the panel as a binary output (object type 4): its present value is
 * enumerated, 0 inactive, 1 active. A write of the present value goes into the point's priority array.
 */
@NiagaraType
public class BHMIBinaryOutputDescriptor extends BHMIPointDescriptor implements HMIWritableDescriptor
{
  // object type 4 = binary output
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(4));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIBinaryOutputDescriptor.class);

  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(4) : super.getSlotFacets(slot); }

  /**
   * Only a BBooleanWritable passes, so a plain boolean point cannot back this output.
   */
  @Override
  public boolean isPointTypeLegal(BControlPoint point) { return point instanceof BBooleanWritable; }

  /**
   * Commandability is required, which together with the writable check lets present-value writes
   * reach a priority array.
   */
  @Override
  protected boolean commandabilityRequired() { return true; }

  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    // The write goes to the priority array either when there is no out-of-service extension or
    // when that extension reports not out of service.
    if (propertyId == 85 && (getOosExt() == null || !getOosExt().getOutOfService()))
      return writePriorityArray(decodePresentValue(value));
    return super.writeOptionalProperty(propertyId, arrayIndex, value, offset);
  }

  /**
   * True is encoded as 1 and false as 0, and a non-boolean value fails the cast.
   */
  @Override
  protected void encodePresentValue(AsnOutputStream out, BValue value) { out.writeEnumerated(((BBoolean)value).getBoolean() ? 1 : 0); }

  @Override
  protected BValue decodePresentValue(byte[] value) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(value);
    // The decoded value is null for tag 0 and true for any nonzero enumerated value.
    return in.peekTag() == 0 ? null : BBoolean.make(in.readEnumerated() != 0);
  }
}
