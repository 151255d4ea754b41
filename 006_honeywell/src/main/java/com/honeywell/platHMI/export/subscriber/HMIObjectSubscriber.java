/*
 * Watches components that back BACnet export objects and keeps a map from each component to its
 * export object, so that each event can find the object to update. Depending on the event id, it
 * rechecks configuration, updates the recipient list, renames and re-ords the object, or removes
 * it from its parent. A static flag, shared by all instances, decides whether cases fall through
 * into the later ones. The log messages are decoded once, when the class loads.
 */
package com.honeywell.platHMI.export.subscriber;

import com.honeywell.platHMI.export.BHMIEventSource;
import com.honeywell.platHMI.export.BHMINotificationClassDescriptor;
import com.honeywell.platHMI.export.BHMIScheduleDescriptor;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BComponentEventMask;
import javax.baja.sys.Context;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;

/**
 * A HMIObjectSubscriber handles events coming from objects which are represented in
 * a BACnet device object list.
 */
public class HMIObjectSubscriber extends Subscriber
{

  /**
   * Each constructor may flip this flag, and event() reads it once at the start of handling.
   */
  public static boolean flag;
  private HashMap<BComponent, BIBacnetExportObject> objectMap =
    new HashMap<BComponent, BIBacnetExportObject>();
  /**
   * Indices 0 through 6 are used as prefixes in the log messages of event().
   */
  private final static String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
  };
  /**
   * These ids are the same ones the switch in event() handles.
   */
  private final static BComponentEventMask mask = BComponentEventMask.make(new int[] { 0, 8, 9, 13, 20 });
  private final static Logger logger = Logger.getLogger(decode(""));

  // Strings are stored XOR-encoded with a repeating five-value key.
  private static String decode(String encoded)
  {
    // Each character is XORed with a key picked by its index mod 5; index 7, for example, gives 7
    // % 5 = 2, so key 98. XOR undoes itself, so the same routine both encodes and decodes.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 101;
          break;
        case 1:
          key = 42;
          break;
        case 2:
          key = 98;
          break;
        case 3:
          key = 59;
          break;
        default:
          key = 70;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(chars).intern();
  }

  public HMIObjectSubscriber()
  {
	  // The flag is flipped only while HMIServicePrimitive.counter is nonzero, so a value of false
	  // becomes true.
	  boolean flag = HMIObjectSubscriber.flag;
    setMask(mask);
    if (HMIServicePrimitive.counter != 0)
    	HMIObjectSubscriber.flag = !flag;
  }

  public void subscribe(BIBacnetExportObject obj, BComponent component)
  {
    // The mapping is stored before subscribing, and subscribing the same component again replaces
    // its export object.
    objectMap.put(component, obj);
    super.subscribe(component);
  }

  public void unsubscribe(BIBacnetExportObject obj, BComponent component)
  {
    if (component != null)
    {
      objectMap.remove(component);
      super.unsubscribe(component);
    }
  }

  public void event(BComponentEvent event)
  {
	  // A local copy makes the whole event use one flag value, even if a constructor flips the
	  // static field meanwhile.
	  boolean flag = HMIObjectSubscriber.flag;
    BComponent component = (BComponent) event.getSourceComponent();
    BIBacnetExportObject exportObject = (BIBacnetExportObject)objectMap.get(component);
    // remove any references to objects which no longer exist
    if (exportObject == null)
    {
      // An unmapped component is logged and removed. Handling stops unless the flag is set, in
      // which case the counter that constructors read is raised.
      logger.warning(strings[0] + component);
      objectMap.remove(component);
      if (!flag)
        return;
      HMIServicePrimitive.counter++;
    }
    try
    {
      switch (event.getId())
      // process the event based on the type
      {
        case 0:
          String name;
          if (exportObject instanceof BHMIScheduleDescriptor)
          {
            // A schedule is rechecked only for an event raised by the schedule itself whose slot
            // name matches strings[1].
            if (component == ((BHMIScheduleDescriptor) exportObject).getSchedule()
            	&& (!event.getSlotName().equals(strings[5])))
            {
              if (event.getSlotName().equals(strings[1]))
              {
                exportObject.checkConfiguration();
              }
            }
          }
          
          if (!(exportObject instanceof BHMIEventSource))
        	  return;
          
          Slot slot = event.getSlot();
          name = event.getSlotName();
          boolean checkSource = true;
          // check if the facets of the control point have changed
          if (slot.equals(BControlPoint.facets))
          {
            exportObject.checkConfiguration();
            // After a facets change, the event-source revalidation below runs only when the flag
            // is set.
            checkSource = flag;
          }
          // revalidate the event source when the watched slot has changed
          if (checkSource && name.equals(strings[3]))
          {
            BHMIEventSource source = (BHMIEventSource)exportObject;
            source.checkValid();
            source.statusChanged();
          }
          if (!flag)
        	  return;
          
        case 8:
        case 9:
          // Control falling through from case 0 goes on only for event sources that are also
          // notification-class descriptors.
          if (!(exportObject instanceof BHMINotificationClassDescriptor))
        	  return;
          
          ((BHMINotificationClassDescriptor)exportObject).recipientListChanged();
          if (!flag)
        	  return;
          
        case 13:
          // update the exported name and ord to follow the source's slot path
          name = component.getSlotPath().getParent().getBody().substring(1) + "" + event.getValue().toString();
          if (exportObject.getObjectName().equals(name))
            exportObject.setObjectName(((BComponent)exportObject.getObject()).getSlotPath()
              .getBody().substring(1));
          // The ord is rebuilt only when the current ord ends with that name.
          if (!exportObject.getObjectOrd().toString().endsWith(name))
        	  return;
          
          exportObject.setObjectOrd(
        		  BOrd.make(strings[4] + event.getSourceComponent().getSlotPath().toString()),
        		  					(Context)null);
          if (!flag)
        	  return;
        case 20:
          // remove the export object from its parent unless it wraps itself
          if (exportObject.getObject() != exportObject)
            ((BComponent)exportObject.getParent()).remove((BComponent)exportObject);
          return;
        default:
          return;
      }
    }
    catch (Exception e)
    {
      // Exceptions are logged at SEVERE, along with the export object and the component, and are
      // not rethrown.
      logger.log(Level.SEVERE, strings[6] + exportObject + strings[2] + component, e);
    }
  }
}
