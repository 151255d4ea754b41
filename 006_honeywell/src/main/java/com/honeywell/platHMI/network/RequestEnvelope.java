/*
 * Carries one received request, with its source address and invoke id, to the server layer;
 * running the envelope as a Runnable hands it back to the layer's process method, which reads
 * these values through the getters.
 */
package com.honeywell.platHMI.network;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.services.HMIServicePrimitive;

/**
 * A received request queued for the server layer: type 0 confirmed, 1 unconfirmed (invoke id -1).
 */
public class RequestEnvelope implements Runnable
{
  public RequestEnvelope(BHMIServerLayer layer, BHMIAddress srcAddr, int invokeId, HMIServicePrimitive request)
  {
    this.layer = layer;
    this.srcAddr = srcAddr;
    this.invokeId = invokeId;
    this.request = request;
  }

  @Override
  public void run() { layer.process(this); }

  /**
   * The type is not stored; it is taken from the request's service type on each call.
   */
  public int getType() { return request.getServiceType(); }
  public BHMIAddress getSrcAddr() { return srcAddr; }
  public int getInvokeId() { return invokeId; }
  public HMIServicePrimitive getRequest() { return request; }

  private final BHMIServerLayer layer;
  private final BHMIAddress srcAddr;
  private final int invokeId;
  private final HMIServicePrimitive request;
}
