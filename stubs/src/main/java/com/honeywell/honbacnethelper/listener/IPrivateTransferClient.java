// Stand-in for the helper module's client of private transfer requests: it answers a confirmed
// request with the bytes of its result and takes an unconfirmed one.
package com.honeywell.honbacnethelper.listener;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.sys.BajaException;

public interface IPrivateTransferClient {
  byte[] handleConfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] data, BBacnetAddress src) throws BajaException;

  void handleUnconfirmedPrivateTransfer(long vendorId, long serviceNumber, byte[] data, BBacnetAddress src) throws BacnetException;
}
