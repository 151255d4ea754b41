package com.honeywell.panelbus;

import java.util.Timer;

import javax.baja.sys.Context;

class FirmwareUpgradeStarter extends Thread
{

  private static final String suffix = decode("");

  final BPanelbusNetwork network;

  Context context;

  final String label = BPanelbusNetwork.TYPE.getTypeName() + suffix;

  public FirmwareUpgradeStarter(BPanelbusNetwork network, Context context)
  {
    this.network = network;
    this.context = context;
  }

  /**
   * Decodes a string constant stored in encoded form.
   */
  private static String decode(String text)
  {
    final char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0:
        key = 125;
        break;
      case 1:
        key = 67;
        break;
      case 2:
        key = 94;
        break;
      case 3:
        key = 45;
        break;
      default:
        key = 25;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

  @Override
  public void run()
  {
    final BPanelbusNetwork network = this.network;
    // check if Panel Bus fw update job active. If so wait until it is completed.
    while (network.isPanelbusFwUpdateJobActive())
    {
      // Sleep for some time to reduce usage of CPU if job still running
      try
      {
        Thread.sleep(500);
      }
      catch (final InterruptedException e)
      {
        Thread.interrupted();
        return;
      }
    }

    // Do 5s wait and in this 5s wait as well, add devices to the list.
    if (network.fwCheckTimer != null)
      network.fwCheckTimer.cancel();
    network.fwCheckTimer = new Timer();
    final FirmwareUpgradeTask timerTask = new FirmwareUpgradeTask(this);
    network.fwCheckTimer.schedule(timerTask, 5000);
  }

}
