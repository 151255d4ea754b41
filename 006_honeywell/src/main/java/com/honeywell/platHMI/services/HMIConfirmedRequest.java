package com.honeywell.platHMI.services;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.services.error.SimpleError;
import com.honeywell.platHMI.services.response.HMISimpleAck;

/**
 * A confirmed request. It reads the answers to itself: a simple ack by default; a request with a
 * complex ack reads it in parseAck.
 */
public abstract class HMIConfirmedRequest extends HMIServicePrimitive
{
  @Override
  public int getServiceType() { return 0; }

  /** Reads the ack; ack is null for a simple ack. */
  public HMIServicePrimitive parseAck(int serviceAckChoice, byte[] ack) throws AsnException
  {
    if (ack == null) return new HMISimpleAck(serviceAckChoice);
    throw new AsnException("no complex ack for service " + serviceAckChoice);
  }

  /** Reads the error answer: error class and code. */
  public HMIError parseError(int errorChoice, byte[] error) throws AsnException
  {
    return SimpleError.read(errorChoice, new AsnInputStream(error));
  }
}
