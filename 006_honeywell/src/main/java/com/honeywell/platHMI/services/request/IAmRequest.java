/*
 * Encodes and decodes the unconfirmed announcement of service 0. It holds a device identifier, the
 * maximum APDU length, a segmentation value and a vendor id, all written with no context tags.
 * Because there are no tags, the fields are told apart only by their order, so read and writeAsn
 * must keep the same sequence.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;

/**
 * I-Am (unconfirmed service 0): device identifier, max APDU length accepted, segmentation
 * supported (3, none), vendor id.
 */
public class IAmRequest extends HMIUnconfirmedRequest
{
  public IAmRequest(BHMIObjectIdentifier deviceId, int maxApduLengthAccepted, int vendorId)
  {
    // Uses segmentation value 3 when the caller gives none.
    this(deviceId, maxApduLengthAccepted, 3, vendorId);
  }

  public IAmRequest(BHMIObjectIdentifier deviceId, int maxApduLengthAccepted, int segmentation, int vendorId)
  {
    this.deviceId = deviceId;
    this.maxApduLengthAccepted = maxApduLengthAccepted;
    this.segmentation = segmentation;
    this.vendorId = vendorId;
  }

  public static IAmRequest read(AsnInput in) throws AsnException
  {
    BHMIObjectIdentifier id = in.readObjectIdentifier();
    int max = in.readUnsignedInt();
    int seg = in.readEnumerated();
    return new IAmRequest(id, max, seg, in.readUnsignedInt());
  }

  public BHMIObjectIdentifier getDeviceId() { return deviceId; }
  /**
   * Returns the same identifier as getDeviceId.
   */
  public BHMIObjectIdentifier getObjectId() { return deviceId; }
  public int getMaxApduLengthAccepted() { return maxApduLengthAccepted; }
  public int getSegmentation() { return segmentation; }
  public int getVendorId() { return vendorId; }

  @Override
  public int getServiceChoice() { return 0; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(deviceId);
    out.writeUnsignedInteger(maxApduLengthAccepted);
    out.writeEnumerated(segmentation);
    out.writeUnsignedInteger(vendorId);
  }

  @Override
  public String toString() { return "I-Am " + deviceId + " maxApdu=" + maxApduLengthAccepted + " vendor=" + vendorId; }

  private final BHMIObjectIdentifier deviceId;
  private final int maxApduLengthAccepted;
  private final int segmentation;
  private final int vendorId;
}
