// Stand-in for the host framework's result of reading a BACnet property: the encoded value or the
// error, and the object it belongs to when known.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;

public class NReadPropertyResult implements PropertyValue {
  private final BBacnetObjectIdentifier objectId;
  private final int propertyId, arrayIndex;
  private final byte[] value;
  private final ErrorType error;

  public NReadPropertyResult(int propertyId, int arrayIndex, byte[] value) { this(null, propertyId, arrayIndex, value); }
  public NReadPropertyResult(int propertyId, int arrayIndex, ErrorType error) { this(null, propertyId, arrayIndex, error); }

  public NReadPropertyResult(BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex, byte[] value) {
    this.objectId = objectId;
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
    this.value = value;
    this.error = null;
  }

  public NReadPropertyResult(BBacnetObjectIdentifier objectId, int propertyId, int arrayIndex, ErrorType error) {
    this.objectId = objectId;
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
    this.value = null;
    this.error = error;
  }

  public BBacnetObjectIdentifier getObjectId() { return objectId; }
  @Override public int getPropertyId() { return propertyId; }
  @Override public int getPropertyArrayIndex() { return arrayIndex; }
  @Override public byte[] getPropertyValue() { return value; }
  @Override public boolean isError() { return error != null; }
  @Override public ErrorType getPropertyAccessError() { return error; }
}
