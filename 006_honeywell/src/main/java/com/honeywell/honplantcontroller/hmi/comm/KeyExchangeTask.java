package com.honeywell.honplantcontroller.hmi.comm;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs the key exchange with the panel whose I-Am the listener took, once, then ends its timer.
 */
class KeyExchangeTask extends TimerTask {
  private final HMIIAmListener listener;
  private final Timer timer;

  KeyExchangeTask(HMIIAmListener listener, Timer timer) {
    this.listener = listener;
    this.timer = timer;
  }

  @Override
  public void run() {
    try {
      HMIIAmListener.getDevice(listener).getHMICommhandler().startKeyExchange();
    } finally {
      timer.cancel();
    }
  }
}
