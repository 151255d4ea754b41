/*
 * A Niagara component that listens for point mode changes and sends them to the HMI in batches.
 * pointModeChanged keeps the latest mode per object identifier in a map, so a later change for the
 * same point overwrites the earlier one. A background thread started by startCollect wakes about
 * once per cycle and sends everything pending as one WritePointModeMessage over unconfirmed
 * private transfer. If the parent device reports an active HMI job, the entries stay in the map
 * for the next cycle. The sender must be set before the first batch goes out, the parent must be a
 * BHonHMIDevice, and stopRunning ends the loop.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.util.BIHonBacnetPointModeListener;
import com.honeywell.honbacnethelper.util.HonPointModeDao;
import com.honeywell.honplantcontroller.hmi.comm.IUnconfirmedPrivateTransferSender;
import com.honeywell.honplantcontroller.hmi.messages.WritePointModeMessage;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/* ****************************************************************************
 *  D o c u m e n t a t i o n
 * ****************************************************************************
 *                                                                            *
 * A BComponent that collects requests to change point modes. These requests  *
 * are being collected and periodically transmitted in a bulk to the HMI.     *
 *                                                                            *
 * ****************************************************************************
 * ****************************************************************************
 */

@NiagaraType
public class BHonPlantControllerHMIPointModeHandler
   extends BComponent
   implements BIHonBacnetPointModeListener
   {

    ////////////////////////////////////////////////////////////////////

    // member properties

    ////////////////////////////////////////////////////////////////////

    private final Object lock = new Object();

    /**
     * Guarded by its own monitor. It is filled by listener calls and emptied by the collector
     * thread.
     */
    private Map<BBacnetObjectIdentifier, BHonPointMode> pendingPointModes =
       new HashMap<>();

    private boolean running = false;

    /**
     * Used both as the wait timeout and as the sleep after it, so each cycle lasts between one and
     * two intervals.
     */
    private long collectIntervalMs = 1000;

    private IUnconfirmedPrivateTransferSender unconfirmedPrivateTransferSender;


    /**
     * Each call starts another collector thread, and all of them read the same running flag and
     * map.
     */
    public void startCollect()
       {
       running = true;

       new Thread(this::cyclicCollect).start();
       }

    protected void cyclicCollect()
       {

       final int isDebugBuild = HonPlantControllerHMILogger.debugEnabled;
       while (running)
          {
          try
             {
             synchronized(lock)
                {
                // Wakes early when pointModeChanged or stopRunning calls notifyAll, or after
                // collectIntervalMs at the latest.
                lock.wait(collectIntervalMs);
                }
             // The sleep always runs after the wait. With the default 1000 ms, a change that wakes
             // the thread right away is still sent no sooner than about one second later.
             Thread.sleep(collectIntervalMs);

             // Checked after the sleep, so a stop request is seen within one cycle. When
             // debugEnabled is nonzero, the loop ends through the break further down instead.
             if(!running && isDebugBuild == 0)
                return;
             }
          catch (InterruptedException e)
             {
             HonPlantControllerHMILogger.checkAndLog(Level.WARNING, strings[2], e);
             // Restores the interrupt status before leaving, so code further up the stack can
             // still see the interrupt.
             Thread.currentThread().interrupt();
             return;
             }
          synchronized(pendingPointModes)
             {
             // The getParent cast throws ClassCastException if the component sits under any parent
             // other than a BHonHMIDevice.
             if ((pendingPointModes.size() > 0) && !((BHonHMIDevice)this.getParent()).getIsHmiJobActive())
                {
                // something to send

                HonPlantControllerHMILogger.checkAndLog(Level.FINE,strings[1] + pendingPointModes.size());
                // create and send a message
                WritePointModeMessage writePointModeMsg =
                   new WritePointModeMessage();
                pendingPointModes
                   .forEach(writePointModeMsg::addPointMode);
                // The map is cleared inside the same synchronized block that copied it, so no
                // change arriving in between is lost or sent twice.
                pendingPointModes.clear();
                notifyHMI(writePointModeMsg);
                HonPlantControllerHMILogger.checkAndLog(Level.FINE,strings[0] + pendingPointModes.size());
                }
             }

			 // With debugEnabled nonzero the thread runs a single cycle and then exits.
			 if(isDebugBuild != 0)
				break;
          }
       }

    /**
     * Clears the flag and then wakes a thread blocked in wait, so it does not wait out the full
     * interval before seeing the flag.
     */
    public void stopRunning()
       {
       running = false;
       synchronized(lock)
          {
          lock.notifyAll();
          }
       }

    /**
     * Collect requests to change point modes which will be transmitted in a bulk
     * in a specific cycle time set by the interval.
     * 
     */
    @Override
    public void pointModeChanged(HonPointModeDao dao)
    {
        final int isDebugBuild = HonPlantControllerHMILogger.debugEnabled;
        
        // This takes the map monitor and then lock, while cyclicCollect takes lock and the map
        // monitor one after the other and never both at once, so the order of nesting only goes
        // one way.
        synchronized(pendingPointModes)
        {
            HonPlantControllerHMILogger.checkAndLog(Level.FINE, strings[3] + dao.getObjectIdentifier() + strings[4] + dao.getPointMode().getTag());
            // Stores the results of newCopy rather than the dao's own objects, and keys by object
            // identifier, so repeated changes to one point collapse into a single entry.
            pendingPointModes.put((BBacnetObjectIdentifier) dao.getObjectIdentifier().newCopy(),
                    (BHonPointMode) dao.getPointMode().newCopy());
            // Wakes the collector so a new entry starts its cycle early rather than after a full
            // wait.
            synchronized(lock)
            {
                lock.notifyAll();
            }
        }
       
        if(isDebugBuild != 0)
        {
        	HMIServicePrimitive.debugCounter ++ ;
        }
	   
    }

    protected void notifyHMI(WritePointModeMessage msg)
        {
        // Service number 76 is fixed here. A null sender throws NullPointerException inside the
        // collector's loop.
        unconfirmedPrivateTransferSender
            .sendUnconfirmedPrivateTransferMessage(
                76,
                msg.getBytes());
    }

   ////////////////////////////////////////////////////////////////
   //  Type
   ////////////////////////////////////////////////////////////////
/*directive
   begin::type
*/


   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHonPlantControllerHMIPointModeHandler.class);

/*directive
   end::type
*/

    public void setUnconfirmedPrivateTransferSender(
        IUnconfirmedPrivateTransferSender unconfirmedPrivateTransferSender)
        {
        this.unconfirmedPrivateTransferSender = unconfirmedPrivateTransferSender;
        }


   ////////////////////////////////////////////////////////////////
   //  String Initialization
   ////////////////////////////////////////////////////////////////

   // each string is XOR-decoded with a repeating five-key sequence
   private static String decode(String encoded)
   {
       // Same XOR scheme as the other handler, with its own five keys, cycling by index mod 5.
       char[] charArray2 = encoded.toCharArray();
       int i;
       for (int loopLimit = 0; loopLimit < charArray2.length; loopLimit += 1)
       {
           char c = charArray2[loopLimit];
           switch (loopLimit % 5)
           {
               case 0:
                   i = 6;
                   break;
               case 1:
                   i = 22;
                   break;
               case 2:
                   i = 64;
                   break;
               case 3:
                   i = 40;
                   break;
               default:
                   i = 10;
                   break;
           }
           charArray2[loopLimit] = (char) (c ^ i);
       }
       return new String(charArray2).intern();
   }

   // String
   private static final String[] strings;
   /**
    * Fills the five log-message prefixes when the class loads, before any instance can log.
    */
   static
   {
       String[] encoded = { "", "", "", "", "" };
       String[] decoded = new String[5];
       for (int index = 0; index < encoded.length; index++)
       {
           decoded[index] = decode(encoded[index]);
       }
       strings = decoded;
   }
   }
