/*
 * Holds one property's outcome, either value bytes or an error, with a link to the
 * NReadAccessResult that decoded it, which supplies the object identifier. Instances come from
 * NReadAccessResult.readAsn rather than being decoded alone. Writing one wraps it in a new access
 * result of its own, and toBacnet turns it into the BACnet stack's read result.
 */
package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.io.HMIPropertyValue;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.util.ByteArrayUtil;

/**
 * The result of reading one property: its value, or the error that the read gave; the object it
 * belongs to comes from its read access result.
 */
public class NHMIReadPropertyResult implements HMIPropertyValue
{
  /**
   * value is null when error is set; propertyArrayIndex is -1 when there is no index.
   */
  public NHMIReadPropertyResult(int propertyId, int propertyArrayIndex, byte[] value, HMIErrorType error, NReadAccessResult accessResult)
  {
    this.propertyId = propertyId;
    this.propertyArrayIndex = propertyArrayIndex;
    this.value = value;
    this.error = error;
    this.accessResult = accessResult;
  }

  /**
   * Without an access result there is no object id, and toBacnet and writeAsn then pass null on.
   */
  public BHMIObjectIdentifier getObjectId() { return accessResult == null ? null : accessResult.getObjectId(); }

  @Override public int getPropertyId() { return propertyId; }
  @Override public int getPropertyArrayIndex() { return propertyArrayIndex; }
  @Override public byte[] getPropertyValue() { return value; }
  @Override public int getPriority() { return -1; }
  @Override public HMIErrorType getPropertyAccessError() { return error; }
  /**
   * These two dereference error, which is null on a value result, so they need isError() to be
   * true.
   */
  @Override public int getErrorClass() { return error.getErrorClass(); }
  @Override public int getErrorCode() { return error.getErrorCode(); }
  @Override public boolean isError() { return error != null; }

  @Override
  public void writeAsn(AsnOutput out)
  {
    // The entry is written inside a new access result that holds only this result, so the output
    // carries the object identifier and the list tags around it.
    NReadAccessResult r = new NReadAccessResult(getObjectId());
    r.addResult(this);
    r.writeAsn(out);
  }

  @Override
  public void readAsn(AsnInput in) throws AsnException
  {
    // Decoding needs the surrounding object and list tags, which NReadAccessResult.readAsn reads.
    throw new AsnException("read the result through its read access result");
  }

  @Override
  public PropertyValue toBacnet()
  {
    // The object id is rebuilt as a BACnet identifier from its type and instance; the error case
    // copies the class and code into a BACnet error type.
    BHMIObjectIdentifier oid = getObjectId();
    BBacnetObjectIdentifier boid = oid == null ? null : BBacnetObjectIdentifier.make(oid.getObjectType(), oid.getInstanceNumber());
    return isError() ? new NReadPropertyResult(boid, propertyId, propertyArrayIndex, new com.tridium.bacnet.asn.NErrorType(getErrorClass(), getErrorCode()))
                     : new NReadPropertyResult(boid, propertyId, propertyArrayIndex, value);
  }

  /** A text for the log. */
  public String debug()
  {
    // Shows the property tag, then the index in brackets only when one is set (index 3 adds
    // "[3]"), then the error or the value as hex.
    return getObjectId() + " " + BHMIPropertyIdentifier.tag(propertyId) + (propertyArrayIndex != -1 ? "[" + propertyArrayIndex + "]" : "")
        + (isError() ? " error " + error : " = " + ByteArrayUtil.toHexString(value, 0, value.length));
  }

  @Override
  public String toString() { return debug(); }

  private final int propertyId;
  private final int propertyArrayIndex;
  private final byte[] value;
  private final HMIErrorType error;
  private final NReadAccessResult accessResult;
}
