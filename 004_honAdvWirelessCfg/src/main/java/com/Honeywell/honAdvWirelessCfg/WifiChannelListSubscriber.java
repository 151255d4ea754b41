/*
 * Pairs a Baja Subscriber with one channel list vector, which is set once at construction.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

class WifiChannelListSubscriber
  extends Subscriber
{
  final BBeatsWifiChannelListVector vector;
  
  WifiChannelListSubscriber(BBeatsWifiChannelListVector vector) {
    this.vector = vector;
  }
  

  /**
   * Component events arrive here and are discarded.
   */
  public void event(BComponentEvent event) {}
}
