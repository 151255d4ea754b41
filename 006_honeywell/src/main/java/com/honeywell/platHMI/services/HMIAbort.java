package com.honeywell.platHMI.services;

/**
 * An abort answer; its service choice is the abort reason.
 */
public class HMIAbort extends HMIServicePrimitive
{
  public HMIAbort(int abortReason) { this.abortReason = abortReason; }

  @Override
  public int getServiceType() { return 7; }

  @Override
  public int getServiceChoice() { return abortReason; }

  public int getAbortReason() { return abortReason; }

  private final int abortReason;
}
