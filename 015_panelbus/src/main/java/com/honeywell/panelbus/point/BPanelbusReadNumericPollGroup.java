package com.honeywell.panelbus.point;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusReadResponseHandler;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusReadRequest;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.works.PanelbusReadWork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

import java.util.logging.Logger;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusReadNumericPollGroup is the poll group type implementation for analog input (AI) objects.<br>
 * It is the object type that the BasicDriver will use to manage the Panelbus analog input points.<br>
 *   
 * @see  com.honeywell.panelbus.point.BPanelbusProxyExt
 * @see  com.honeywell.panelbus.BPanelbusDevice
 * 
 */

@NiagaraType
public class BPanelbusReadNumericPollGroup extends BBasicPollGroup
  implements PanelbusMessageConst, IPanelbusPollGroup
{

  /** Ticks of the last poll of this group. */
  private long lastPollTicks = 0L;

  /** Number of times the points could not be read. */
  private int unableToReadCounter = 0;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override  
  public Type getType() { return TYPE; }
  
  /** BPanelbusReadNumericPollGroup Type. */
  public static final Type TYPE = Sys.loadType(BPanelbusReadNumericPollGroup.class);

////////////////////////////////////////////////////////////////
// BBasicPollGroup
////////////////////////////////////////////////////////////////

  @Override
  public void poll()
  {
    try
    {
      Object point = getCode();
      if (!(point instanceof BPanelbusDevice)) return;
      BPanelbusDevice device = (BPanelbusDevice) point;
      if (!device.isRunning()) return;
      if (!device.getStatus().isValid() && !device.isConfigFault())
      {
        BBasicProxyExt[] proxies = getSubscribedProxyExts();
        if (proxies != null)
        {
          for (int i = 0; i < proxies.length; i++)  
          {       
            try { readUnsubscribed(proxies[i]); }   
            catch(Exception e) {}
          }
        }
        return;
      }
      
      if (device.isPanelBusDeviceAddressUndefined())
      {
        String reason = PanelbusToolkit.getText(lookupStrings[3]);
        device.pingFail(reason);
        return;
      }
      
      // start a configuration sync if the device is not synchronized yet
      if (!device.isConfigSynchronized())
      {
        if (!device.isSyncInProgress() && device.isNormalMode())
        {
          device.syncConfiguration();
          return;
        }

        if (device.isSyncInProgress() || device.isOutOfBoxMode()) return;
      }

      // we only run the poll group if the network is online and there are proxies
      BPanelbusNetwork network = device.getPanelbusNetwork();
      BBasicProxyExt[] proxies = getProxyExts();
      if (proxies == null || !network.getStatus().isValid()) return;

      BAbsTime now = BAbsTime.now();
      BRelTime delta = 
        PanelbusToolkit.getPollRate(network.getPollScheduler(), getPollFrequency());
      if (now.isAfter((device.getLastAiPollGroupPoll()).add(delta)))
      {
        device.setLastAiPollGroupPoll(now);
        
        if (PanelbusToolkit.isTraceOn())
        {
          PanelbusToolkit.trace(lookupStrings[2] + device.getDisplayName(null));
        }
      }
      else
      {
        return;
      }
      
      boolean forceCoStop = true;
      if (Clock.ticks() > lastPollTicks + 10000L)
      {
        forceCoStop = false;  // more than 10 seconds since the last poll
      }

      BPanelbusPointType pType = returnInputPointType(device.getModel(), false);
      
      PanelbusReadRequest request = new PanelbusReadRequest(device.getModel().getOrdinal(), 
                                                               device.getDeviceAddress(), pType,
                                                               forceCoStop);

      PanelbusReadResponseHandler rspHandler = new PanelbusReadResponseHandler(device, network, this);

      network.addToRequestSenderQueue(new PanelbusReadWork(network, this, 
                                                       forceCoStop, request, rspHandler));
    }   
    catch (Exception e)
    {
      PanelbusToolkit.error(lookupStrings[1] + toString(), e);
    } 
  }
   
  /**
   * Returns a text based representation of this object for display purposes.
   *
   * @param cx The context containing formatting information.
   * @return A string representation of this point.
   */
  @Override
  public String toString(Context cx)
  {
    Object code = getCode();
    if (code instanceof BPanelbusDevice)
      return (((BPanelbusDevice)code).getModel().getDisplayTag(cx) + lookupStrings[0] + ((BPanelbusDevice)code).getAddress() + ')');
    return super.toString(cx);    
  }
  
  /** Returns the fastest poll frequency of all the subscribers. */
  public BPollFrequency getPollFrequency()
  {
    BPollFrequency freq = BPollFrequency.slow;
    BBasicProxyExt[] subscribedProxies = getSubscribedProxyExts();
    BPollFrequency thisFreq;
    if (subscribedProxies != null)
    {
      for(int i=0; i< subscribedProxies.length; i++)
      {
        thisFreq = ((BPanelbusProxyExt)subscribedProxies[i]).getPollFrequency();
        if (thisFreq.compareTo(freq) < 0) freq = thisFreq;
      }
    }
    return freq;
  }

///////////////////////////////////////////////////////////////////////
// IPanelbusPollGroup
///////////////////////////////////////////////////////////////////////

  @Override
  public long getLastPollTicks() { return lastPollTicks; }

  @Override
  public void setLastPollTicks(long ticks) { this.lastPollTicks = ticks; }

  @Override
  public int getUnableToReadCounter() { return unableToReadCounter; }

  @Override
  public void setUnableToReadCounter(int counter) { this.unableToReadCounter = counter; }

  @Override
  public BBasicProxyExt[] getProxyExtsFromPollGroup() { return getProxyExts(); }

  @Override
  public Logger getLoggerFromPollGroup() { return logger; }

  /** Message texts, stored xor-encoded and decoded at class load. */
  private static final String[] lookupStrings = {
    decode(""), decode(""), decode(""), decode("")
  };

  /** Reverses the xor encoding of a stored text. */
  private static String decode(String text)
  {
    char[] key = { 62, 17, 98, 106, 14 };
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    return new String(chars).intern();
  }

  private static final Logger logger = Logger.getLogger(Sys.getModuleForClass(BPanelbusReadNumericPollGroup.class).getModuleName());
  

}
