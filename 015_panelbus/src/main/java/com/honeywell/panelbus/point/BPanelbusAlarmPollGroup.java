package com.honeywell.panelbus.point;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.comm.PanelbusAlarmResponseHandler;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusReadRequest;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.works.PanelbusAlarmWork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusAlarmPollGroup is the container for Points which need to be polled together.
 *
 * BPanelbusAlarmPollGroup is added one or more subscribers (BProxyExt).
 */

@NiagaraType
public class BPanelbusAlarmPollGroup
    extends BStruct
    implements BIBasicPollable, PanelbusMessageConst, IPanelbusPollGroup{

////////////////////////////////////////////////////////////////
// Type Management
////////////////////////////////////////////////////////////////

  // Encoded texts, decoded once at class load.
  private static final String[] STRINGS = { decode(""), decode(""), decode(""), decode("") };

/**
*<code>TYPE</code> static variable reference to the class <code>BPanelbusAlarmPollGroup</code>
*/
  public static final Type TYPE = Sys.loadType(BPanelbusAlarmPollGroup.class);

  public Type getType(){return TYPE;}

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  private static IntHashMap pollGroupsByType;
  private Object pollGroupCode;

  private Vector<BBasicProxyExt> subscribedProxyExts;
  private Vector<BBasicProxyExt> proxyExts;
  private boolean subscribedToScheduler = false;

  private long lastPollTicks = 0;
  private int unableToReadCounter = 0;

  private static final Logger logger = Logger.getLogger(Sys.getModuleForClass(BPanelbusAlarmPollGroup.class).getModuleName());

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Constructor function
   *
   */
   public BPanelbusAlarmPollGroup()
   {
       pollGroupCode = null;

       subscribedProxyExts = new Vector<BBasicProxyExt>(8);
       proxyExts = new Vector<BBasicProxyExt>(8);

       subscribedToScheduler = false;
   }

////////////////////////////////////////////////////////////////
// Access
////////////////////////////////////////////////////////////////
   /**
    * This method gets the object that comes from the Device that the Poll Group is created on.
    * It is used to perform the polling so it can reference the Device when needed.
    *
    * @return A generic {@link Object Object}.
    */
   public Object getCode(){ return pollGroupCode; }

   
   protected final BBasicProxyExt[] getProxyExts()
   {
       BBasicProxyExt[] pa = new BBasicProxyExt[proxyExts.size()];
       proxyExts.copyInto(pa);
       return pa;
   }
   
   protected final BBasicProxyExt[] getSubscribedProxyExts()
   {
       BBasicProxyExt[] pa = new BBasicProxyExt[subscribedProxyExts.size()];
       subscribedProxyExts.copyInto(pa);
       return pa;
   }

////////////////////////////////////////////////////////////////
// Subscription
////////////////////////////////////////////////////////////////

   /**
    * This method causes the Poll group to register a reference to the given {@link BBasicProxyExt ProxyExt}.
    *
    * @param proxyExt The BBasicProxyExt to be registered.
    */
   public void registerProxy(BBasicProxyExt proxyExt)
   {
      if(!proxyExts.contains(proxyExt))
         proxyExts.add(proxyExt);
   }

   /**
    * This method causes the Poll group stop referring to the given {@link BPanelbusProxyExt ProxyExt}.
    * It also automatically unsubscribes the given ProxyExt so the Poll Group will no longer perform polling
    * for that ProxyExt.
    *
    * @param proxyExt The BBasicProxyExt to be unregistered.
    */
   public void unregisterProxy(BPanelbusProxyExt proxyExt)
   {
      try { readUnsubscribed(proxyExt); }
      catch(Exception e) {}

      proxyExts.remove(proxyExt);

      Type pollType = proxyExt.getAlarmPollGroupType();

      Object pollCode = proxyExt.getPollGroupCode();

      // update the current poll groups, remove the given one if all
      // subscribers requested to be unregistered.

      Hashtable pollGroups = (Hashtable)pollGroupsByType.get(pollType.getId());

      if(pollGroups == null || null == pollCode)
         return;

      BPanelbusAlarmPollGroup pollGroup = (BPanelbusAlarmPollGroup)pollGroups.get(pollCode);

      if(pollGroup != null && pollGroup.proxyExts.isEmpty())
         pollGroups.remove(pollCode);

      if(pollGroups.size() < 1)
         pollGroupsByType.remove(pollType.getId());
   }

   /**
    * This method is used to notify the Poll Group that the given {@link BBasicProxyExt ProxyExt} should
    * be added to the group of devices that get polled.
    *
    *
    * @param proxyExt The BBasicProxyExt to be added.
    * @exception Exception This method can throw an <code>Exception</code> under certain conditions.
    * @see BBasicProxyExt
    * @category iface
    */
   public void readSubscribed(BBasicProxyExt proxyExt) throws Exception
   {

      try{
         if(!subscribedProxyExts.contains(proxyExt))
            subscribedProxyExts.add(proxyExt);
      } finally {
      }

      try
      {
         if(!subscribedToScheduler){
            BPanelbusNetwork network = (BPanelbusNetwork)proxyExt.getNetwork();
            network.getAlarmPollScheduler().subscribe(this);
            subscribedToScheduler = true;
         }
      } finally {
      }
   }

   /**
    * This method is used to notify the Poll Group that the given {@link BBasicProxyExt ProxyExt} should
    * be removed from the group of devices that get polled.
    *
    * @param proxyExt The BBasicProxyExt to be removed.
    * @exception Exception This method can throw an <code>Exception</code> under certain conditions.
    * @see BBasicProxyExt
    * @category iface
    */
   public void readUnsubscribed(BBasicProxyExt proxyExt) throws Exception
   {
      try
      {
         subscribedProxyExts.remove(proxyExt);
         if(subscribedProxyExts.size() == 0){
            BPanelbusNetwork network = (BPanelbusNetwork)proxyExt.getNetwork();
            network.getAlarmPollScheduler().unsubscribe(this);

            subscribedToScheduler = false;
         }
      }
      finally
      {
      }
   }

////////////////////////////////////////////////////////////////
// Polling
////////////////////////////////////////////////////////////////

   
   public void poll()
   {
      try
      {
         Object code = getCode();

         if(code == null || !(code instanceof BPanelbusDevice))
           return;

         BPanelbusDevice device = (BPanelbusDevice)code;
         
         if(!device.isRunning())
         {
            return;            
         }
         
         if(device.getStatus().isValid() == false && device.isConfigFault() == false)
         {
            // remove entry from poll scheduler
            BBasicProxyExt[] psps = getSubscribedProxyExts();
            if(psps != null && psps.length > 0)
            {
               for(int i=0; i < psps.length; ++i)
               {
                  try
                  {
                        readUnsubscribed(psps[i]);
                  }
                  catch(Exception ex) {}
               }
            }            
            return;
         }

         if(device.isPanelBusDeviceAddressUndefined())
         {
            device.pingFail(PanelbusToolkit.getText(STRINGS[0]));
            return;
         }
         
         if(!device.isConfigSynchronized())
         {
            if(!device.isSyncInProgress() && device.isNormalMode())
            {
               device.syncConfiguration();
               return;
            }
            if(device.isSyncInProgress() || device.isOutOfBoxMode())
            {
               return;
            }
         }
         
         BPanelbusNetwork panelbusNetwork = device.getPanelbusNetwork();

         BBasicProxyExt[] proxies = getProxyExts();
         if(proxies == null || panelbusNetwork.getStatus().isValid() == false)
             return;

         BAbsTime now = BAbsTime.now();

         BAbsTime last = device.getLastAiPollGroupPoll();

         BPollFrequency pollFreq = getPollFrequency();
         BRelTime rate = PanelbusToolkit.getPollRate(panelbusNetwork.getAlarmPollScheduler(), pollFreq);

         boolean force = false;
         force = (now.isAfter(last.add(rate)));

         if(!force)
            return;
         
         // Set last poll time to current device time
         device.setLastAiPollGroupPoll(now);
         if (PanelbusToolkit.isTraceOn())
         {
        	 PanelbusToolkit.trace(STRINGS[1] + device.getDisplayName(null));
         }

         boolean caching = true;

         // Cached reads are only allowed within 10 seconds of the last poll.
         if (Clock.ticks() > (lastPollTicks + 10000L))
        	 caching = false;
         
         
         BPanelbusPointType panelbusPointType = returnInputPointType(device.getModel(), false);

         PanelbusReadRequest readRequest = new PanelbusReadRequest(device.getModel().getOrdinal(),
                 device.getDeviceAddress(), panelbusPointType, caching);

         PanelbusAlarmResponseHandler responseHandler = new PanelbusAlarmResponseHandler(device, panelbusNetwork, this);

         PanelbusAlarmWork panelbusAlarmWork = new PanelbusAlarmWork(panelbusNetwork, this, caching, readRequest, responseHandler);
         panelbusNetwork.addToRequestSenderQueue(panelbusAlarmWork);
      }
      catch(Exception ex)
      {
         PanelbusToolkit.error(STRINGS[2] + this.toString(), ex);
      }
      
   }

////////////////////////////////////////////////////////////////
// Misc
////////////////////////////////////////////////////////////////

   @Override
   public String toString(Context context)
   {
      String poll = "";
      Object code = getCode();
      
      if(code instanceof BPanelbusDevice)
      {
  		poll = ((BPanelbusDevice)code).getModel().getDisplayTag(context) +
      STRINGS[3] + ((BPanelbusDevice)code).getAddress() + ')';
      }
      else
      {
         poll = super.toString(context);
      }
      return poll;
   }

   public BPollFrequency getPollFrequency()
   {
      BPollFrequency pollFreq = BPollFrequency.slow;

      BBasicProxyExt[] proxies = getSubscribedProxyExts();
      if(proxies == null)
         return pollFreq;

      for(int i=0; i < proxies.length; ++i)
      {
          BPanelbusProxyExt proxy = (BPanelbusProxyExt)proxies[i];

          BPollFrequency freq = proxy.getPollFrequency();

          if(freq.compareTo(pollFreq) < 0)
             pollFreq = freq;
      }

      return pollFreq;
   }

   public static BPanelbusAlarmPollGroup getPollGroup(BPanelbusProxyExt proxyExt)
   {
      Type pollType = proxyExt.getAlarmPollGroupType();
      Object pollCode = proxyExt.getPollGroupCode();

      Hashtable pollGroups = (Hashtable)pollGroupsByType.get(pollType.getId());
      if(pollGroups == null)
      {
         pollGroups = new Hashtable();
         pollGroupsByType.put(pollType.getId(), pollGroups);
      }

      BPanelbusAlarmPollGroup pollGroup = (BPanelbusAlarmPollGroup)pollGroups.get(pollCode);
      if(pollGroup == null)
      {
         pollGroup = (BPanelbusAlarmPollGroup)pollType.getInstance();
         pollGroup.pollGroupCode = pollCode;
         pollGroups.put(pollCode, pollGroup);
      }

      return pollGroup;
   }
   
   @Override
   public long getLastPollTicks() {
	 return lastPollTicks;
   }

   @Override
   public void setLastPollTicks(long ticks) {
	  lastPollTicks = ticks;
   }

   @Override
   public int getUnableToReadCounter() {
	return unableToReadCounter;
   }
   
   @Override
   public void setUnableToReadCounter(int counter) {
	   unableToReadCounter = counter;
   }
   
   @Override
   public BBasicProxyExt[] getProxyExtsFromPollGroup()
   {
	 return getProxyExts();
   }
   
   @Override
   public Logger getLoggerFromPollGroup()
   {
	   return logger;
   }

   /**
    * Decodes an encoded text by XOR-ing each character with a repeating five-value key.
    */
   private static String decode(String s)
   {
      char[] chars = s.toCharArray();
      for(int i=0; i < chars.length; ++i)
      {
         int key;
         switch(i % 5)
         {
            case 0: key = 65; break;
            case 1: key = 113; break;
            case 2: key = 101; break;
            case 3: key = 12; break;
            default: key = 19; break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }
   
   static
   {
	  // Initialize the static poll groups by type map.
      pollGroupsByType = new IntHashMap();
   }
}
