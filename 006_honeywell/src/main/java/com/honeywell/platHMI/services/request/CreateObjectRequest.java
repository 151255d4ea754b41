/*
 * Encodes and decodes the request of service 10, which names either an object type or an object
 * identifier and may carry initial property values. A type of -1 and a null identifier mark the
 * choice that was not taken. In writeAsn a non-null identifier always wins over the type. parseAck
 * reads the answer as a bare object identifier and wraps it in a CreateObjectAck.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.NHMIPropertyValue;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIPropertyValue;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.response.CreateObjectAck;

import javax.baja.nre.util.Array;

/**
 * CreateObject (service 10): between opening and closing tag 0 the object type (context 0) or the
 * object identifier (context 1); then, between tags 1, the initial property values.
 */
public class CreateObjectRequest extends HMIConfirmedRequest
{
  public CreateObjectRequest(int objectType, BHMIObjectIdentifier objectId, Array<HMIPropertyValue> initialValues)
  {
    this.objectType = objectType;
    this.objectId = objectId;
    this.initialValues = initialValues;
  }

  public static CreateObjectRequest read(AsnInput in) throws AsnException, RejectException
  {
    in.readOpeningTag(0);
    in.peekTag();
    // These defaults are what the getters report for the alternative that the input did not carry.
    int type = -1;
    BHMIObjectIdentifier id = null;
    // If the value is not context 0, it is read as the context 1 identifier. Any other tag makes
    // readObjectIdentifier fail, not this branch.
    if (in.isValueTag(0)) type = in.readEnumerated(0);
    else id = in.readObjectIdentifier(1);
    in.readClosingTag(0);
    // The values stay null when tag 1 is absent. They become an empty Array when tag 1 opens and
    // closes at once. writeAsn keeps this difference: null writes nothing, and an empty Array
    // writes just the two tags.
    Array<HMIPropertyValue> values = null;
    in.peekTag();
    if (in.isOpeningTag(1))
    {
      values = new Array<>(HMIPropertyValue.class);
      in.readOpeningTag(1);
      while (true)
      {
        in.peekTag();
        if (in.isClosingTag(1)) break;
        NHMIPropertyValue v = new NHMIPropertyValue();
        v.readAsn(in);
        values.add(v);
      }
      in.readClosingTag(1);
    }
    return new CreateObjectRequest(type, id, values);
  }

  /** The object type asked for, or -1 when the request names an object identifier. */
  public int getObjectType() { return objectType; }

  /** The object identifier asked for, or null when the request names an object type. */
  public BHMIObjectIdentifier getObjectId() { return objectId; }

  public Array<HMIPropertyValue> getListOfInitialValues() { return initialValues; }

  @Override
  public int getServiceChoice() { return 10; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(0);
    // Only a null identifier selects the type. A request built with both a type and an identifier
    // is written with the identifier, and a later read gives back type -1.
    if (objectId == null) out.writeEnumerated(0, objectType);
    else out.writeObjectIdentifier(1, objectId);
    out.writeClosingTag(0);
    if (initialValues != null)
    {
      out.writeOpeningTag(1);
      for (HMIPropertyValue v : initialValues) v.writeAsn(out);
      out.writeClosingTag(1);
    }
  }

  @Override
  public HMIServicePrimitive parseAck(int serviceAckChoice, byte[] ack) throws AsnException
  {
    // The ack body is one object identifier with no context tag. This is the same form that
    // CreateObjectAck.writeAsn writes.
    return ack == null ? super.parseAck(serviceAckChoice, ack) : new CreateObjectAck(new AsnInputStream(ack).readObjectIdentifier());
  }

  private final int objectType;
  private final BHMIObjectIdentifier objectId;
  private final Array<HMIPropertyValue> initialValues;
}
