package com.honeywell.platHMI.services;

/**
 * A complex ack: the answer to a confirmed request with data.
 */
public abstract class HMIComplexAck extends HMIServicePrimitive
{
  @Override
  public int getServiceType() { return 3; }
}
