// Stand-in for the host framework's BACnet property value to write, with its priority (-1 none).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;

public class NBacnetPropertyValue implements PropertyValue {
  private final int propertyId, arrayIndex, priority;
  private final byte[] value;

  public NBacnetPropertyValue(int propertyId, int arrayIndex, byte[] value, int priority) {
    this.propertyId = propertyId;
    this.arrayIndex = arrayIndex;
    this.value = value;
    this.priority = priority;
  }

  public NBacnetPropertyValue(int propertyId, byte[] value) { this(propertyId, -1, value, -1); }

  @Override public int getPropertyId() { return propertyId; }
  @Override public int getPropertyArrayIndex() { return arrayIndex; }
  @Override public byte[] getPropertyValue() { return value; }
  public int getPriority() { return priority; }
  @Override public boolean isError() { return false; }
  @Override public ErrorType getPropertyAccessError() { return null; }
}
