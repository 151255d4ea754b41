/*
 * Watches component events for a panelbus network and calls its onPortOrNameChanged when the
 * network's own slot is renamed or when a property change hits the panelbus port slot; every other
 * event is ignored.
 */
package com.honeywell.panelbus;

import com.honeywell.panelbus.comm.BPanelbusHelper;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

class NetworkEventSubscriber extends Subscriber
{
  final BPanelbusNetwork ownerNetwork;
  private BPanelbusNetwork watchedNetwork;

  public NetworkEventSubscriber(BPanelbusNetwork owner, BPanelbusNetwork network)
  {
    ownerNetwork = owner;
    watchedNetwork = network;
  }

  public void event(BComponentEvent event)
  {

    switch (event.getId())
    {

    case BComponentEvent.PROPERTY_RENAMED:
    {
      // Name of the network changed.
      if (event.getSlot().equals(watchedNetwork.getPropertyInParent()))
      {
        watchedNetwork.onPortOrNameChanged();
      }
      break;
    }

    case BComponentEvent.PROPERTY_CHANGED:
    {
      if (event.getSlot().equals(BPanelbusHelper.panelbusPort))
      {
        watchedNetwork.onPortOrNameChanged();
      }
      break;
    }

    }
  }

}
