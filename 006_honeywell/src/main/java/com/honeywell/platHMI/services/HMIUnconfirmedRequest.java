/*
 * Base of unconfirmed requests, always reporting service type 1.
 */
package com.honeywell.platHMI.services;

/**
 * An unconfirmed request.
 */
public abstract class HMIUnconfirmedRequest extends HMIServicePrimitive
{
  @Override
  public int getServiceType() { return 1; }
}
