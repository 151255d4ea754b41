package com.honeywell.panelbus.util;

import com.tridium.basicdriver.point.BBasicProxyExt;

import java.util.logging.Logger;

/**
 * What the response handlers need of a panel-bus poll group. The write poll groups do not count
 * read failures or log, so those members have defaults.
 */
public interface IPanelbusPollGroup
{
  long getLastPollTicks();

  void setLastPollTicks(long ticks);

  BBasicProxyExt[] getProxyExtsFromPollGroup();

  default int getUnableToReadCounter()
  {
    return 0;
  }

  default void setUnableToReadCounter(int counter)
  {
  }

  default Logger getLoggerFromPollGroup()
  {
    return Logger.getLogger(IPanelbusPollGroup.class.getPackage().getName());
  }
}
