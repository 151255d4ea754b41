/*
 * Encodes and decodes the request of service 14 as a run of read access specifications. The run
 * has no count and no enclosing tag; read takes specifications until the input ends, and writeAsn
 * writes them back to back in list order. parseAck reads the answer bytes as a
 * ReadPropertyMultipleAck.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.NReadAccessSpec;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.response.ReadPropertyMultipleAck;

import javax.baja.nre.util.Array;

/**
 * ReadPropertyMultiple (service 14): a read access specification per object.
 */
public class ReadPropertyMultipleRequest extends HMIConfirmedRequest
{
  public ReadPropertyMultipleRequest(Array<NReadAccessSpec> specs) { this.specs = specs; }

  public static ReadPropertyMultipleRequest read(AsnInput in) throws AsnException
  {
    Array<NReadAccessSpec> specs = new Array<>(NReadAccessSpec.class);
    // The loop stops only at the end of the data, so an empty body gives an empty list, not null.
    // Every remaining byte must belong to a specification, or NReadAccessSpec.readAsn has to fail.
    while (in.peekTag() != AsnInput.END_OF_DATA)
    {
      NReadAccessSpec s = new NReadAccessSpec();
      s.readAsn(in);
      specs.add(s);
    }
    return new ReadPropertyMultipleRequest(specs);
  }

  public Array<NReadAccessSpec> getSpecs() { return specs; }

  @Override
  public int getServiceChoice() { return 14; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    // Writes the specifications in list order with nothing between them. This is what the read
    // loop expects.
    for (NReadAccessSpec s : specs) s.writeAsn(out);
  }

  @Override
  public HMIServicePrimitive parseAck(int serviceAckChoice, byte[] ack) throws AsnException
  {
    // No answer bytes means the base class handles the answer. Otherwise the bytes go to
    // ReadPropertyMultipleAck.read.
    return ack == null ? super.parseAck(serviceAckChoice, ack) : ReadPropertyMultipleAck.read(new AsnInputStream(ack));
  }

  private final Array<NReadAccessSpec> specs;
}
