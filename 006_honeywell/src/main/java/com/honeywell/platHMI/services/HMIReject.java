package com.honeywell.platHMI.services;

/**
 * A reject answer; its service choice is the reject reason.
 */
public class HMIReject extends HMIServicePrimitive
{
  public HMIReject(int rejectReason) { this.rejectReason = rejectReason; }

  @Override
  public int getServiceType() { return 6; }

  @Override
  public int getServiceChoice() { return rejectReason; }

  public int getRejectReason() { return rejectReason; }

  private final int rejectReason;
}
