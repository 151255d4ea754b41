package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnInputStream;
import com.tridium.bacnet.asn.AsnOutputStream;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.io.AsnException;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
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
 * An enum point exported to the panel as a multi-state input (object type 13): its present value
 * is the unsigned ordinal of the point's state.
 */
@NiagaraType
public class BHMIMultiStateInputDescriptor extends BHMIPointDescriptor
{
  // object type 13 = multi-state input
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(13));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIMultiStateInputDescriptor.class);

  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(13) : super.getSlotFacets(slot); }

  @Override
  public boolean isPointTypeLegal(BControlPoint point) { return point instanceof BEnumPoint; }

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
