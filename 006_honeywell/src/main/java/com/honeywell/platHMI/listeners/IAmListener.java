/*
 * DeviceHandler calls each registered listener for every I-Am it receives, with the sender's
 * address.
 */
package com.honeywell.platHMI.listeners;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.io.HMIServiceListener;
import com.honeywell.platHMI.services.request.IAmRequest;

/**
 * Told of each I-Am received.
 */
public interface IAmListener extends HMIServiceListener
{
  void receiveIAm(IAmRequest request, BHMIAddress address);
}
