package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * One object of a ReadPropertyMultiple request: its identifier (context 0) and its property
 * references between opening and closing tag 1, each a property id (context 0) and an optional
 * array index (context 1).
 */
public class NReadAccessSpec
{
  public NReadAccessSpec() {}

  public NReadAccessSpec(BHMIObjectIdentifier objectId) { this.objectId = objectId; }

  public BHMIObjectIdentifier getObjectId() { return objectId; }

  public void addPropertyReference(int propertyId) { addPropertyReference(propertyId, -1); }

  public void addPropertyReference(int propertyId, int arrayIndex) { refs.add(new int[] { propertyId, arrayIndex }); }

  /** Each reference as {property id, array index or -1}. */
  public List<int[]> getPropertyReferences() { return refs; }

  public void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, objectId);
    out.writeOpeningTag(1);
    for (int[] r : refs)
    {
      out.writeEnumerated(0, r[0]);
      if (r[1] != -1) out.writeUnsignedInteger(1, r[1]);
    }
    out.writeClosingTag(1);
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    objectId = in.readObjectIdentifier(0);
    in.readOpeningTag(1);
    while (true)
    {
      in.peekTag();
      if (in.isClosingTag(1)) break;
      int id = in.readEnumerated(0);
      in.peekTag();
      addPropertyReference(id, in.isValueTag(1) ? in.readUnsignedInt(1) : -1);
    }
    in.readClosingTag(1);
  }

  @Override
  public String toString() { return "ReadAccessSpec " + objectId + " " + refs.size() + " properties"; }

  private BHMIObjectIdentifier objectId;
  private final List<int[]> refs = new ArrayList<>();
}
