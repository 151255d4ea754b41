/*
 * Drives the platform LED from alarm state. Each routeAlarm invocation recounts open, in-alarm and
 * unacknowledged alarms over the alarm classes linked into that action. It then maps the totals to
 * off, red or blinking according to ledMode. The platform is found on first use and kept. At
 * startup, and whenever ledMode changes while running, createDynamicProperties adds its properties
 * when they are missing. In the offRed and offBlinking modes, a count-type property read by name
 * picks which total lights the LED.
 */
package com.honeywell.onboardio.alarm;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.enums.BOnboardIOAlarmCountType;
import com.honeywell.onboardio.enums.BOnboardIOLedMode;
import com.honeywell.onboardio.enums.BOnboardIOLedStatus;
import com.honeywell.onboardio.platform.OnboardIOPlatform;
import com.honeywell.onboardio.util.DriverLog;
import com.honeywell.onboardio.util.Helper;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

//Sets the platform LED status from the alarm counts of the alarm classes linked to routeAlarm
public class BEagleHawkLedRecipient extends BComponent {

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ [BEGIN BAJA AUTO GENERATED CODE] @*/
public static final Property ledMode = newProperty(0, BOnboardIOLedMode.offRedBlinking, null);
  public BOnboardIOLedMode getLedMode() { return (BOnboardIOLedMode)get(ledMode); }
  public void setLedMode(BOnboardIOLedMode v) { set(ledMode, v, null); }
/*+ [END BAJA AUTO GENERATED CODE] @*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Constructor
   */
  public BEagleHawkLedRecipient() { }


  /**
   * Action used for routing alarms
   */

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ [BEGIN BAJA AUTO GENERATED CODE] @*/
public static final Action routeAlarm = newAction(8, new BAlarmRecord(), null);
  public void routeAlarm(BAlarmRecord p) { invoke(routeAlarm, p, null); }
/*+ [END BAJA AUTO GENERATED CODE] @*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEagleHawkLedRecipient.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.std(unmask(""));

  /**
   * routeAlarm action
   *  @param rec a BAlarmRecord
   */
  
  public void doRouteAlarm(BAlarmRecord rec) {
    // The platform is resolved lazily and kept in a field, so the lookup is repeated only while it
    // has not yet been found.
    if (platform == null)
    {
     platform = Helper.findPlatform(this);
    }
    // Without a found and initialized platform there is nothing to drive, so the alarm is dropped
    // and the LED keeps its last state.
    if (platform == null)
    {
      return;
    }
    if (!platform.isInitialized())
    {
      return;
    }

    // The routed record itself is never read. Each alarm only triggers a fresh recount, so the LED
    // reflects the current class totals rather than this one event.
    int inAlarmCount = 0;
    int openAlarmCount = 0;
    int unackedAlarmCount = 0;
    boolean isAckRequiredTransition = false;
    // Totals are summed over the alarm classes wired into routeAlarm, and links from any other
    // kind of source are skipped. With no links the loop exits at once, all counts stay zero and
    // every mode leaves the LED off.
    BLink alarmClassLinks[] = getLinks(routeAlarm);
    int i = 0;
    do
    {
      if(i >= alarmClassLinks.length)
        break;
      if(alarmClassLinks[i].getSourceComponent() instanceof BAlarmClass)
      {
        BAlarmClass alarmClass = (BAlarmClass)alarmClassLinks[i].getSourceComponent();
        openAlarmCount += alarmClass.getOpenAlarmCount(); 
        inAlarmCount += alarmClass.getInAlarmCount();
        unackedAlarmCount += alarmClass.getUnackedAlarmCount();
        BAlarmTransitionBits ackRequired = alarmClass.getAckRequired();
        if(ackRequired.isToOffnormal() ||
           ackRequired.isToFault() ||
           ackRequired.isToNormal()||
           ackRequired.isToAlert())
      	  isAckRequiredTransition = true;
      }
      i++;
    }while(!traceFlag);

    BOnboardIOLedStatus ledStatus = BOnboardIOLedStatus.off;
    if(getLedMode() == BOnboardIOLedMode.offRedBlinking)
    {
      // In alarm and unacknowledged blinks, and in alarm but fully acknowledged is red. Out of
      // alarm but still unacknowledged blinks only if some linked class requires acknowledgement
      // on any transition. Anything else is off. For example, inAlarm 2 with unacked 0 gives red,
      // while inAlarm 0 with unacked 3 and no ack-required bits gives off.
      if(inAlarmCount==0 && unackedAlarmCount>0)
        if (!isAckRequiredTransition)
      	  ledStatus = BOnboardIOLedStatus.off;
        else
      	  ledStatus = BOnboardIOLedStatus.blinking;
      else
      if(inAlarmCount>0 && unackedAlarmCount>0)
      	ledStatus = BOnboardIOLedStatus.blinking;
      else
      if (!(inAlarmCount>0 && unackedAlarmCount==0))
      	ledStatus = BOnboardIOLedStatus.off;
      else
      	ledStatus = BOnboardIOLedStatus.red;
    }
    else
    if(getLedMode() == BOnboardIOLedMode.offRed ||
    getLedMode() == BOnboardIOLedMode.offBlinking)
    {
      // the selected count type decides which alarm count lights the LED
      BOnboardIOAlarmCountType selectedAlarmCount = (BOnboardIOAlarmCountType)get(SlotPath.escape(strings[5]));
      	// Ordinal 0 watches the open count, 1 the in-alarm count and 2 the unacknowledged count. A
      	// positive count lights the LED red in offRed mode or blinking in offBlinking mode, and
      	// any other ordinal leaves it off.
      	switch(selectedAlarmCount.getOrdinal())
      	{
      	case 0:
      	if(openAlarmCount <=0)
      		break;
      	if(getLedMode() == BOnboardIOLedMode.offRed)
      		ledStatus = BOnboardIOLedStatus.red;
      	else
      		ledStatus = BOnboardIOLedStatus.blinking;
      	break;
      case 2:
      	if(unackedAlarmCount>0)
      		if(getLedMode() == BOnboardIOLedMode.offRed)
      			ledStatus = BOnboardIOLedStatus.red;
      		else
      			ledStatus = BOnboardIOLedStatus.blinking;
      	break;
      case 1:
      	if(inAlarmCount>0)
      		if(getLedMode() == BOnboardIOLedMode.offRed)
      			ledStatus = BOnboardIOLedStatus.red;
      		else
      			ledStatus = BOnboardIOLedStatus.blinking;
      	break;
      default:
      	break;
      }
    }
    // A failing LED write is logged with the exception message and swallowed, so the routing
    // action itself does not fail.
    try
    {
      platform.setLedStatus(ledStatus);
    }
    catch(Exception e)
    {
    	DriverLog.error((new StringBuilder()).append(strings[6]).append(e.getMessage()).toString());
    }
    
  }





  public void createDynamicProperties(){
	  boolean d=traceFlag;
	    // The value of an existing property under one stored name is carried into whatever gets
	    // added below. If that property exists, a slot under another stored name is removed;
	    // without it, the value defaults to inAlarmCount.
	    BValue v = get(SlotPath.escape(strings[1]));
	    if(v != null)
	      remove(SlotPath.escape(strings[4]));
	    if(v == null)
	      v = BOnboardIOAlarmCountType.inAlarmCount;
	    BValue bs = get(SlotPath.escape(strings[2]));
	    // Nothing is added while the slot checked here exists. Otherwise offRedBlinking gets a
	    // property with flag value 1, and other modes get one with flag value 0.
	    if(bs == null)
	    {
	      if(getLedMode() == BOnboardIOLedMode.offRedBlinking)
	      {
	        add(SlotPath.escape(strings[3]), v, 1, null);
	        if(!d)
	          return;
	        BOnboardIODevice.c++;
	      }
	      add(SlotPath.escape(strings[0]), v, 0, null);
	    }  
  }
////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  public void started() throws Exception
  {
	  // Ensures the dynamic properties exist once the component starts.
	  createDynamicProperties();
  }
  
  public void changed(Property property, Context context)
  {
  	boolean d = traceFlag;
  	super.changed(property, context);
	    // Changes arriving while the component is not running are ignored. A change of ledMode
	    // while running rechecks the dynamic properties.
	    if(!isRunning())
	        return;
	    if(property.equals(ledMode))
	      createDynamicProperties();
	    if(BOnboardIODevice.c != 0)
	    {
	      boolean flag = traceFlag;
	      do
	        traceFlag = !flag;
	      while(false);
	    }
  }

////////////////////////////////////////////////////////////////
// Driver
////////////////////////////////////////////////////////////////
  private OnboardIOPlatform platform = null;
  public static boolean traceFlag=false;

  // strings are stored XOR-masked with a repeating five-value mask
  private static String unmask(String s)
  {
    // Each character is XORed with the value picked by its index modulo 5, so index 7 uses the
    // value for 2, namely 53. Applying the same XOR again restores the input, and interning makes
    // equal names share one instance.
    char[] chars = s.toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      int mask;
      switch(i % 5)
      {
      case 0: mask = 50; break;
      case 1: mask = 116; break;
      case 2: mask = 53; break;
      case 3: mask = 69; break;
      default: mask = 67; break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /**
   * Masked names used for slot lookups and as the error log prefix, unmasked once when the class
   * loads.
   */
  private static final String strings[] = {
  unmask(""), unmask(""),
  unmask(""), unmask(""), unmask(""),
  unmask(""), unmask("")
  };
}
