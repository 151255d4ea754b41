/*
 * Timer job that runs one dynamic commission cycle for the handler it was built with, each time a
 * java.util.Timer fires it.
 */
package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import java.util.TimerTask;

class DynamicCommissionTask extends TimerTask {
  final HMIDynamicCommissionHandler handler;

  DynamicCommissionTask(HMIDynamicCommissionHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    HMIDynamicCommissionHandler.runDynamicCommissionCycle(handler);
  }
}
