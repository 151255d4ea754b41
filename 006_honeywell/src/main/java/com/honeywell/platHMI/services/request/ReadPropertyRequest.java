/*
 * Encodes and decodes the request of service 12: an object identifier, a property id and an
 * optional array index. -1 stands for "no index" in both directions, so read gives -1 when context
 * 2 is absent and writeAsn then leaves context 2 out. parseAck reads the answer bytes as a
 * ReadPropertyAck.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.response.ReadPropertyAck;

/**
 * ReadProperty (service 12): object identifier (context 0), property id (context 1), optional
 * array index (context 2).
 */
public class ReadPropertyRequest extends HMIConfirmedRequest
{
  public ReadPropertyRequest(BHMIObjectIdentifier objectId, int propertyId, int arrayIndex)
  {
    this.objectId = objectId;
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
  }

  public static ReadPropertyRequest read(AsnInput in) throws AsnException
  {
    BHMIObjectIdentifier id = in.readObjectIdentifier(0);
    int prop = in.readEnumerated(1);
    in.peekTag();
    // The index is peeked so that a request without one ends here. For example, an input with
    // context 2 value 3 gives index 3, and one without it gives -1.
    return new ReadPropertyRequest(id, prop, in.isValueTag(2) ? in.readUnsignedInt(2) : -1);
  }

  public BHMIObjectIdentifier getObjectId() { return objectId; }
  public int getPropertyId() { return propertyId; }
  public int getPropertyArrayIndex() { return arrayIndex; }

  @Override
  public int getServiceChoice() { return 12; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, objectId);
    out.writeEnumerated(1, propertyId);
    // Only -1 suppresses the index. Index 0 is written as context 2 value 0.
    if (arrayIndex != -1) out.writeUnsignedInteger(2, arrayIndex);
  }

  @Override
  public HMIServicePrimitive parseAck(int serviceAckChoice, byte[] ack) throws AsnException
  {
    // No answer bytes means the base class handles the answer. Otherwise the bytes are read in
    // ReadPropertyAck's tagged layout.
    return ack == null ? super.parseAck(serviceAckChoice, ack) : ReadPropertyAck.read(new AsnInputStream(ack));
  }

  private final BHMIObjectIdentifier objectId;
  private final int propertyId;
  private final int arrayIndex;
}
