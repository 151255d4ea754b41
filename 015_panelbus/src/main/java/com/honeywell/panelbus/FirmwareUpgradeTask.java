package com.honeywell.panelbus;

import java.text.MessageFormat;
import java.util.TimerTask;

import javax.baja.sys.LocalizableException;

class FirmwareUpgradeTask extends TimerTask
{
  private static final String logFormat = decode("");

  final FirmwareUpgradeStarter owner;

  FirmwareUpgradeTask(FirmwareUpgradeStarter owner)
  {
    this.owner = owner;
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
        key = 13;
        break;
      case 1:
        key = 115;
        break;
      case 2:
        key = 93;
        break;
      case 3:
        key = 42;
        break;
      default:
        key = 38;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

  @Override
  public void run()
  {
    final BPanelbusDevice[] devList;

    // get it synchronized to avoid CME's while modifying list
    synchronized (owner.network.getFwCheckLock())
    {
      devList = owner.network.getFwCheckDevices().toArray(new BPanelbusDevice[] {});
      owner.network.getFwCheckDevices().clear();
    }
    // start pinging devices and update Firmware if needed.
    if (owner.network.isStartFwUpgradeAllowed())
    {
      final Runnable runnable = () -> {
        // check if devices Fw needs to be updated - handled here
        try
        {
          for (final BPanelbusDevice device : devList)
          {
            device.doPing();
          }

          owner.network.updateDevicesIfNeeded(devList, owner.context);
        }
        catch (LocalizableException e)
        {
          // thrown if ping on devices fails
          owner.network.getLog().warning(MessageFormat.format(logFormat, owner.label, e));
        }
      };
      // start thread
      new Thread(runnable).start();
    }
  }
}
