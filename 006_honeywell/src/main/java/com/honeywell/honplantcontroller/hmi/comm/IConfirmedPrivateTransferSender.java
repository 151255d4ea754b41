package com.honeywell.honplantcontroller.hmi.comm;

import javax.baja.sys.BajaException;

/**
 * Sends a confirmed private transfer of the HMI vendor to the panel.
 */
public interface IConfirmedPrivateTransferSender {
  void sendConfirmedPrivateTransferMessage(int serviceNumber, byte[] payload) throws BajaException;
}
