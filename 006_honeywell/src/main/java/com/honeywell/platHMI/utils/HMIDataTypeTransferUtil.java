/*
 * Converts object identifiers between the BACnet and HMI types by building each from the other's
 * object type and instance number; a null input gives null in both directions.
 */
package com.honeywell.platHMI.utils;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

/**
 * Turns BACnet values into their HMI forms and back.
 */
public final class HMIDataTypeTransferUtil
{
  /**
   * Holds only static methods.
   */
  private HMIDataTypeTransferUtil() {}

  public static BHMIObjectIdentifier bacnet2HMIObjectIdentifier(BBacnetObjectIdentifier id)
  {
    return id == null ? null : BHMIObjectIdentifier.make(id.getObjectType(), id.getInstanceNumber());
  }

  public static BBacnetObjectIdentifier hmi2BacnetObjectIdentifier(BHMIObjectIdentifier id)
  {
    return id == null ? null : BBacnetObjectIdentifier.make(id.getObjectType(), id.getInstanceNumber());
  }
}
