/*
 * Runs one alarm-poll read of a module in two stages. sendPanelbusRequestAndReceiveResponse sends
 * the read request synchronously and queues this work on the network's response handler queue.
 * handleResponse then passes the response, the ping flag and the poll group's proxies to the alarm
 * response handler. cleanup drops the references afterwards.
 */
package com.honeywell.panelbus.works;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusAlarmResponseHandler;
import com.honeywell.panelbus.messages.PanelbusReadRequest;
import com.honeywell.panelbus.messages.PanelbusReadResponse;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.tridium.basicdriver.point.BBasicProxyExt;

/**
 * The read of a module's input values for its alarm poll group.
 */
public class PanelbusAlarmWork implements PanelbusWork
{
  public PanelbusAlarmWork(BPanelbusNetwork network, IPanelbusPollGroup pollGroup, boolean isPing,
      PanelbusReadRequest request, PanelbusAlarmResponseHandler responseHandler)
  {
    this.network = network;
    this.isPing = isPing;
    this.request = request;
    this.responseHandler = responseHandler;
    // The proxy array is fetched here, when the work is made, not when the response is handled.
    proxyExts = pollGroup.getProxyExtsFromPollGroup();
  }

  public void sendPanelbusRequestAndReceiveResponse()
  {
    // The result is cast to a read response and handled later from the handler queue, not on this
    // thread.
    response = (PanelbusReadResponse) network.sendSync(request);
    network.addToResponseHandlerQueue(this);
  }

  public void handleResponse()
  {
    responseHandler.notify(response, isPing, proxyExts);
  }

  /**
   * After this, handleResponse must not run, since the handler and response are null.
   */
  public void cleanup()
  {
    responseHandler = null;
    network = null;
    response = null;
    proxyExts = null;
  }

  private BPanelbusNetwork network;
  private final boolean isPing;
  private final PanelbusReadRequest request;
  private PanelbusAlarmResponseHandler responseHandler;
  private PanelbusReadResponse response;
  private BBasicProxyExt[] proxyExts;
}
