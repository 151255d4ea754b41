/*
 * Encodes and decodes the request of service 15: an object identifier, a property id, an optional
 * array index, the value as raw bytes between tags 3, and an optional priority. For both optional
 * numbers, -1 marks absence. read gives -1 when the tag is missing, and writeAsn then skips it, so
 * a read request writes back the same fields.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;

/**
 * WriteProperty (service 15): object identifier (context 0), property id (context 1), optional
 * array index (context 2), the value between opening and closing tag 3, optional priority
 * (context 4).
 */
public class WritePropertyRequest extends HMIConfirmedRequest
{
  public WritePropertyRequest(BHMIObjectIdentifier objectId, int propertyId, int arrayIndex, byte[] value, int priority)
  {
    this.objectId = objectId;
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
    this.value = value;
    this.priority = priority;
  }

  public static WritePropertyRequest read(AsnInput in) throws AsnException
  {
    BHMIObjectIdentifier id = in.readObjectIdentifier(0);
    int prop = in.readEnumerated(1);
    in.peekTag();
    // The index is optional and is checked by peeking before the mandatory value block. If context
    // 2 is absent, the next tag has to be opening tag 3.
    int index = in.isValueTag(2) ? in.readUnsignedInt(2) : -1;
    // The value block is required. It is kept as the raw bytes between the tags, with no decoding.
    byte[] value = in.readEncodedValue(3);
    in.peekTag();
    // The priority is the last field, peeked as context 4. Without it the priority is -1. Any
    // value in int range other than -1 is written back unchanged.
    return new WritePropertyRequest(id, prop, index, value, in.isValueTag(4) ? in.readUnsignedInt(4) : -1);
  }

  public BHMIObjectIdentifier getObjectId() { return objectId; }
  public int getPropertyId() { return propertyId; }
  public int getPropertyArrayIndex() { return arrayIndex; }
  public byte[] getPropertyValue() { return value; }
  public int getPriority() { return priority; }

  @Override
  public int getServiceChoice() { return 15; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, objectId);
    out.writeEnumerated(1, propertyId);
    if (arrayIndex != -1) out.writeUnsignedInteger(2, arrayIndex);
    out.writeEncodedValue(3, value);
    // Only -1 leaves out the priority. For example, priority 8 is written as context 4 value 8.
    if (priority != -1) out.writeUnsignedInteger(4, priority);
  }

  private final BHMIObjectIdentifier objectId;
  private final int propertyId;
  private final int arrayIndex;
  private final byte[] value;
  private final int priority;
}
