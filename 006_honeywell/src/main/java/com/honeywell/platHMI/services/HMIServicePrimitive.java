package com.honeywell.platHMI.services;

import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.io.AsnOutput;

/**
 * A service primitive: a request, or one of the answers to a confirmed request. Its service type
 * is the APDU type it goes in: 0 confirmed request, 1 unconfirmed request, 2 simple ack, 3 complex
 * ack, 5 error, 6 reject, 7 abort.
 */
public abstract class HMIServicePrimitive
{
  /** Shared counters; a nonzero value changes the control flow where they are read. */
  public static int requestCount, checkCount, count, d, flowCount, controlFlag, branchCounter, checkFlag, counter, debugCounter, loopBreakCount, serviceCounter;

  public abstract int getServiceType();

  /** The service choice; for a reject or abort its reason. */
  public abstract int getServiceChoice();

  /** Writes the service's parameters. */
  protected void writeAsn(AsnOutput out) {}

  /** The encoded parameters. */
  public byte[] toEncodedBytes()
  {
    AsnOutputStream out = new AsnOutputStream();
    writeAsn(out);
    return out.toByteArray();
  }

  @Override
  public String toString() { return getClass().getSimpleName() + " choice=" + getServiceChoice(); }
}
