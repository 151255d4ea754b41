package com.honeywell.platHMI.listener;

/**
 * Told of each frame the HMI port driver receives.
 */
public interface HmiMstpListener
{
  /**
   * @param source the sender's MAC address
   * @param payload the frame's data (an NPDU)
   * @param broadcast true if the frame went to every station
   */
  void receiveFrame(byte source, byte[] payload, boolean broadcast);
}
