package com.honeywell.honplantcontroller.hmi.comm;

/**
 * Sends an unconfirmed private transfer of the HMI vendor to the panel.
 */
public interface IUnconfirmedPrivateTransferSender {
  void sendUnconfirmedPrivateTransferMessage(int serviceNumber, byte[] payload);
}
