package com.honeywell.panelbus.works;

/**
 * One exchange with a module: the request sender queue sends the request and waits for the
 * response, then the response handler queue handles the response and cleans up.
 */
public interface PanelbusWork
{
  void sendPanelbusRequestAndReceiveResponse();

  void handleResponse();

  void cleanup();
}
