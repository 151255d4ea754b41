/*
 * Pairs a Baja Subscriber with one MAC address vector, which is set once at construction.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

class WifiMacAddressSubscriber
  extends Subscriber
{
  final BBeatsWifiMacAddressVector vector;
  
  WifiMacAddressSubscriber(BBeatsWifiMacAddressVector vector) {
    this.vector = vector;
  }
  

  /**
   * The body is empty, so every event is dropped.
   */
  public void event(BComponentEvent event) {}
}
