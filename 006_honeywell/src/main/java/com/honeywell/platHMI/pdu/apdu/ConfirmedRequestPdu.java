/*
 * Models a confirmed request in both directions: parse reads a received unsegmented one, and
 * toEncodedBytes writes an outgoing one. The sending thread blocks in waitForConfirmation until
 * another thread hands over the answer through setResponse. MAX_APDU maps the 4-bit size code to
 * octets in both directions. A parsed request has a null target and protocol version 0. The
 * timeout is one static value shared by every request.
 */
package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.exceptions.HMINetworkException;
import com.honeywell.platHMI.exceptions.TransactionException;

/**
 * A confirmed request: 0x00 (0x08 segmented, 0x04 more follows, 0x02 segmented response accepted),
 * max segments and max APDU length accepted (0 50, 1 128, 2 206, 3 480, 4 1024, 5 1476 octets),
 * invoke id, service choice, service request. The sender waits for its answer.
 */
public class ConfirmedRequestPdu extends ApplicationPdu
{
  private static final int[] MAX_APDU = { 50, 128, 206, 480, 1024, 1476 };

  /** How long a request waits for its answer, in ms. */
  public static long timeout = 3000;

  public ConfirmedRequestPdu(BHMIAddress localAddress, BHMIAddress target, int invokeId, int serviceChoice, byte[] serviceRequest, int protocolVersion)
  {
    super(CONFIRMED_REQUEST, localAddress, invokeId);
    this.target = target;
    this.serviceChoice = serviceChoice;
    this.serviceRequest = serviceRequest == null ? new byte[0] : serviceRequest;
    this.protocolVersion = protocolVersion;
  }

  static ConfirmedRequestPdu parse(BHMIAddress src, byte[] raw) throws HMINetworkException
  {
    need(raw, 4);
    if ((raw[0] & 0x08) != 0) throw new HMINetworkException("segmented request not supported");
    ConfirmedRequestPdu pdu = new ConfirmedRequestPdu(src, null, raw[2] & 0xff, raw[3] & 0xff, tail(raw, 4), 0);
    pdu.segmentedResponseAccepted = (raw[0] & 0x02) != 0;
    int code = raw[1] & 0x0f;
    // Codes 6 to 15 fall outside the table and are read as 50 octets.
    pdu.maxApduLengthAccepted = code < MAX_APDU.length ? MAX_APDU[code] : 50;
    return pdu;
  }

  public int getServiceChoice() { return serviceChoice; }
  public byte[] getServiceRequest() { return serviceRequest; }
  public int getProtocolVersion() { return protocolVersion; }
  public int getMaxAPDULengthAccepted() { return maxApduLengthAccepted; }
  public void setMaxAPDULengthAccepted(int length) { maxApduLengthAccepted = length; }
  public boolean isSegmentedResponseAccepted() { return segmentedResponseAccepted; }
  public void setSegmentedResponseAccepted(boolean accepted) { segmentedResponseAccepted = accepted; }

  /** The device the request goes to. */
  @Override
  public BHMIAddress getPeerAddress() { return target; }

  @Override
  public byte[] toEncodedBytes()
  {
    int code = 0;
    // Picks the largest table entry that does not exceed the accepted length. For example, 1000
    // gives code 3 (480 octets), and the default 480 also gives code 3. Any length below 50 leaves
    // the code at 0.
    for (int i = 0; i < MAX_APDU.length; i++) if (MAX_APDU[i] <= maxApduLengthAccepted) code = i;
    byte[] b = new byte[4 + serviceRequest.length];
    // Only the segmented-response-accepted bit is set here. Outgoing requests are never marked
    // segmented, and the high nibble of octet 1 (max segments) stays 0.
    b[0] = (byte)(segmentedResponseAccepted ? 0x02 : 0);
    b[1] = (byte)code;
    b[2] = (byte)getInvokeId();
    b[3] = (byte)serviceChoice;
    System.arraycopy(serviceRequest, 0, b, 4, serviceRequest.length);
    return b;
  }

  /** Hands the answer to the waiting sender. */
  public synchronized void setResponse(ApplicationPdu response)
  {
    // The response is stored under the same monitor the waiter holds, so the waiter sees it when
    // it rechecks after notifyAll.
    this.response = response;
    notifyAll();
  }

  /** Waits for the answer; a TransactionException when none comes in time. */
  public synchronized ApplicationPdu waitForConfirmation() throws TransactionException
  {
    // The deadline is fixed once, so a spurious wakeup only shortens the remaining wait instead of
    // restarting the full timeout.
    long end = System.currentTimeMillis() + timeout;
    while (response == null)
    {
      long left = end - System.currentTimeMillis();
      if (left <= 0) throw new TransactionException("no answer to request " + getInvokeId() + " from " + target);
      try
      {
        wait(left);
      }
      catch (InterruptedException e)
      {
        // Restores the interrupt flag before turning the interruption into a TransactionException.
        Thread.currentThread().interrupt();
        throw new TransactionException("interrupted");
      }
    }
    return response;
  }

  private final BHMIAddress target;
  private final int serviceChoice;
  private final byte[] serviceRequest;
  private final int protocolVersion;
  private int maxApduLengthAccepted = 480;
  private boolean segmentedResponseAccepted;
  private ApplicationPdu response;
}
