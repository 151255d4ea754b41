/*
 * Holds an ack that carries no data beyond the service choice it answers, and reports service type
 * 2 for every choice.
 */
package com.honeywell.platHMI.services.response;

import com.honeywell.platHMI.services.HMIServicePrimitive;

/**
 * A simple ack of a confirmed request.
 */
public class HMISimpleAck extends HMIServicePrimitive
{
  public HMISimpleAck(int serviceChoice) { this.serviceChoice = serviceChoice; }

  @Override
  public int getServiceType() { return 2; }

  @Override
  public int getServiceChoice() { return serviceChoice; }

  private final int serviceChoice;
}
