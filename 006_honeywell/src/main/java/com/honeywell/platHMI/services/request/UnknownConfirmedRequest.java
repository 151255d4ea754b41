package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;

/**
 * A received confirmed request of a service that is not read here: its choice and raw parameters.
 */
public class UnknownConfirmedRequest extends HMIConfirmedRequest
{
  public UnknownConfirmedRequest(int serviceChoice, byte[] parameters)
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
