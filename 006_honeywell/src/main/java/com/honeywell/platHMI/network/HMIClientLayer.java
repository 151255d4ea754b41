package com.honeywell.platHMI.network;

import com.honeywell.platHMI.asn.NHMIReadPropertyResult;
import com.honeywell.platHMI.asn.NReadAccessSpec;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.services.request.ReadPropertyMultipleRequest;
import com.honeywell.platHMI.services.request.ReadPropertyRequest;
import com.honeywell.platHMI.services.response.ReadPropertyAck;
import com.honeywell.platHMI.services.response.ReadPropertyMultipleAck;

import java.util.Iterator;

import javax.baja.nre.util.Array;
import javax.baja.sys.BajaException;

/**
 * The station's read requests to a device on the HMI link, sent through the network's NPDU
 * processor; the answer's errors come as the processor's exceptions.
 */
public class HMIClientLayer
{
  public HMIClientLayer(BHMINetwork network) { this.network = network; }

  /** The encoded value of one property. */
  public byte[] readProperty(BHMIAddress address, BHMIObjectIdentifier objectId, int propertyId) throws BajaException
  {
    ReadPropertyAck ack = (ReadPropertyAck)network.getNpduProcessor().sendConfirmedRequestComplex(new ReadPropertyRequest(objectId, propertyId, -1), address);
    return ack.getPropertyValue();
  }

  /** The result of each property of the specifications, object after object. */
  public Iterator<NHMIReadPropertyResult> readPropertyMultiple(BHMIAddress address, Array<NReadAccessSpec> specs) throws BajaException
  {
    ReadPropertyMultipleAck ack = (ReadPropertyMultipleAck)network.getNpduProcessor().sendConfirmedRequestComplex(new ReadPropertyMultipleRequest(specs), address);
    return ack.getPropertyResults().iterator();
  }

  private final BHMINetwork network;
}
