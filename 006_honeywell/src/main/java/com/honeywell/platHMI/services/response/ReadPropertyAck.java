/*
 * Encodes and decodes the ack of service 12. It holds an object identifier, a property id, an
 * optional array index with -1 meaning absent, and the value as raw bytes between tags 3. read and
 * writeAsn keep the same order, so a decoded ack writes back the same fields.
 */
package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIComplexAck;

/**
 * The ack of a ReadProperty: object identifier (context 0), property id (context 1), optional
 * array index (context 2), the value between opening and closing tag 3.
 */
public class ReadPropertyAck extends HMIComplexAck
{
  public ReadPropertyAck(BHMIObjectIdentifier objectId, int propertyId, int arrayIndex, byte[] value)
  {
    this.objectId = objectId;
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
    this.value = value;
  }

  public static ReadPropertyAck read(AsnInput in) throws AsnException
  {
    BHMIObjectIdentifier id = in.readObjectIdentifier(0);
    int prop = in.readEnumerated(1);
    in.peekTag();
    // If context 2 is missing, the index is -1 and the next tag must open the mandatory value
    // block.
    int index = in.isValueTag(2) ? in.readUnsignedInt(2) : -1;
    // The value is kept as raw bytes; decoding it is left to the caller.
    return new ReadPropertyAck(id, prop, index, in.readEncodedValue(3));
  }

  public BHMIObjectIdentifier getObjectId() { return objectId; }
  public int getPropertyId() { return propertyId; }
  public int getPropertyArrayIndex() { return arrayIndex; }
  public byte[] getPropertyValue() { return value; }

  @Override
  public int getServiceChoice() { return 12; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, objectId);
    out.writeEnumerated(1, propertyId);
    // Only -1 leaves out the index. Index 0 is still written as context 2.
    if (arrayIndex != -1) out.writeUnsignedInteger(2, arrayIndex);
    out.writeEncodedValue(3, value);
  }

  private final BHMIObjectIdentifier objectId;
  private final int propertyId;
  private final int arrayIndex;
  private final byte[] value;
}
