/*
 * Decodes and encodes the ack of service 14 as an untagged run of read access results. read
 * collects results until the input ends, and writeAsn writes them back in list order.
 * getPropertyResults flattens the property results of all objects into one list.
 */
package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.asn.NHMIReadPropertyResult;
import com.honeywell.platHMI.asn.NReadAccessResult;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIComplexAck;

import java.util.ArrayList;
import java.util.List;

/**
 * The ack of a ReadPropertyMultiple: a read access result per object.
 */
public class ReadPropertyMultipleAck extends HMIComplexAck
{
  public ReadPropertyMultipleAck(List<NReadAccessResult> results) { this.results = results; }

  public static ReadPropertyMultipleAck read(AsnInput in) throws AsnException
  {
    List<NReadAccessResult> list = new ArrayList<>();
    // Reads until the end of the data, so an empty body gives an empty list. Each remaining byte
    // must belong to a result.
    while (in.peekTag() != AsnInput.END_OF_DATA)
    {
      NReadAccessResult r = new NReadAccessResult();
      r.readAsn(in);
      list.add(r);
    }
    return new ReadPropertyMultipleAck(list);
  }

  public List<NReadAccessResult> getResults() { return results; }

  /** Every property result, object after object. */
  public List<NHMIReadPropertyResult> getPropertyResults()
  {
    // Builds a new list on each call, so changes to the returned list do not reach the stored
    // results.
    List<NHMIReadPropertyResult> all = new ArrayList<>();
    // Keeps the order of objects and, within each object, the order of its results. For example,
    // two objects with 2 and 3 results give a list of 5, with the first object's results first.
    for (NReadAccessResult r : results) all.addAll(r.getResults());
    return all;
  }

  @Override
  public int getServiceChoice() { return 14; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    for (NReadAccessResult r : results) r.writeAsn(out);
  }

  private final List<NReadAccessResult> results;
}
