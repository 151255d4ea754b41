/*
 * Encodes and decodes one object's block of a ReadPropertyMultiple answer. writeAsn and readAsn
 * follow the same layout. Each decoded result keeps a reference to this object, so it can report
 * the object identifier.
 */
package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * One object of a ReadPropertyMultiple answer: its identifier (context 0) and, between opening and
 * closing tag 1, a result per property: property id (context 2), optional array index (context 3),
 * then the value between tags 4 or the error between tags 5.
 */
public class NReadAccessResult
{
  /**
   * Used before readAsn, which fills in the object id.
   */
  public NReadAccessResult() {}

  public NReadAccessResult(BHMIObjectIdentifier objectId) { this.objectId = objectId; }

  public BHMIObjectIdentifier getObjectId() { return objectId; }

  public List<NHMIReadPropertyResult> getResults() { return results; }

  public void addResult(NHMIReadPropertyResult r) { results.add(r); }

  public void writeAsn(AsnOutput out)
  {
    out.writeObjectIdentifier(0, objectId);
    out.writeOpeningTag(1);
    for (NHMIReadPropertyResult r : results)
    {
      out.writeEnumerated(2, r.getPropertyId());
      // -1 marks no index, so that value is never written; readAsn gives -1 back when tag 3 is
      // absent.
      if (r.getPropertyArrayIndex() != -1) out.writeUnsignedInteger(3, r.getPropertyArrayIndex());
      if (r.isError())
      {
        out.writeOpeningTag(5);
        // Class and code are application enumerated values, in the order NHMIErrorType.readAsn
        // expects.
        out.writeEnumerated(r.getErrorClass());
        out.writeEnumerated(r.getErrorCode());
        out.writeClosingTag(5);
      }
      else
        out.writeEncodedValue(4, r.getPropertyValue());
    }
    out.writeClosingTag(1);
  }

  public void readAsn(AsnInput in) throws AsnException
  {
    objectId = in.readObjectIdentifier(0);
    in.readOpeningTag(1);
    // Each pass peeks before testing, because the tag tests look only at the last peek. The loop
    // ends on closing tag 1, and anything else must begin with property id 2.
    while (true)
    {
      in.peekTag();
      if (in.isClosingTag(1)) break;
      int id = in.readEnumerated(2);
      in.peekTag();
      int index = in.isValueTag(3) ? in.readUnsignedInt(3) : -1;
      in.peekTag();
      // Opening tag 5 means an error. Otherwise readEncodedValue requires opening tag 4 and keeps
      // the value bytes undecoded.
      if (in.isOpeningTag(5))
      {
        in.readOpeningTag(5);
        NHMIErrorType err = NHMIErrorType.readAsn(in);
        in.readClosingTag(5);
        // Passing this lets the result read its object id from here. Results are appended to the
        // list, so a second readAsn adds to the results of the first.
        results.add(new NHMIReadPropertyResult(id, index, null, err, this));
      }
      else
        results.add(new NHMIReadPropertyResult(id, index, in.readEncodedValue(4), null, this));
    }
    in.readClosingTag(1);
  }

  private BHMIObjectIdentifier objectId;
  private final List<NHMIReadPropertyResult> results = new ArrayList<>();
}
