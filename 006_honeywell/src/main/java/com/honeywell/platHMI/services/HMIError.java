package com.honeywell.platHMI.services;

import com.honeywell.platHMI.io.HMIErrorType;

/**
 * An error answer to a confirmed request.
 */
public abstract class HMIError extends HMIServicePrimitive
{
  @Override
  public int getServiceType() { return 5; }

  public abstract HMIErrorType getError();

  /** What the error tells besides class and code; none by default. */
  public Object[] getErrorParameters() { return new Object[0]; }

  @Override
  public String toString() { return getClass().getSimpleName() + " choice=" + getServiceChoice() + " " + getError(); }
}
