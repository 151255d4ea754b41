package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;

/**
 * A received unconfirmed request of a service that is not read here: its choice and raw parameters.
 */
public class UnknownUnconfirmedRequest extends HMIUnconfirmedRequest
{
  public UnknownUnconfirmedRequest(int serviceChoice, byte[] parameters)
  {
    this.serviceChoice = serviceChoice;
    this.parameters = parameters;
  }

  public byte[] getParameters() { return parameters; }

  @Override
  public int getServiceChoice() { return serviceChoice; }

  @Override
  protected void writeAsn(AsnOutput out) { out.writeEncodedValue(parameters); }

  private final int serviceChoice;
  private final byte[] parameters;
}
