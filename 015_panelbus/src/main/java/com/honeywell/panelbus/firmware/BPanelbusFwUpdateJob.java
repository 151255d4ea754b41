package com.honeywell.panelbus.firmware;

import com.honeywell.panelbus.BPanelbusNetwork;

import java.text.MessageFormat;
import java.util.List;

import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The <code>BPanelbusFwUpdateJob</code> updates the firmware for all
 * Panelbus devices on the network
 */
@NiagaraType
public class BPanelbusFwUpdateJob
   extends BSimpleJob
{
   /**
    * @return the type for this instance.
    */
   public Type getType()
   {
      return TYPE;
   }
   public static final Type TYPE = Sys.loadType(BPanelbusFwUpdateJob.class);

////////////////////////////////////////////////////////////////
// network
////////////////////////////////////////////////////////////////

   /**
    * The network to run the firmware update on
    */
   public BPanelbusNetwork getNetwork() 
   { 
       return network; 
   }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

   /**
    * Default constructor.
    */
   public BPanelbusFwUpdateJob()
   {
   }
   
   public BPanelbusFwUpdateJob(BPanelbusNetwork BPanelbusNetwork)
   {
      super();
      this.network = BPanelbusNetwork;
   }


   /**
    * Main thread code
    */
   public void run(Context context) throws Exception
   {
      final String method = getType().getTypeName() + strings[9];
      final String error = strings[6];

      

      Log logger = network.getLog();
      logger.message(MessageFormat.format(strings[3], strings[0]));
      List devices = network.getListOfDevices();
      boolean allowFwDowngrade = network.getAllowFwDowngrade();

      try
      {
         // A first pass updates the legacy devices
         network.runUpdateFirmwareLegacy(method, this, strings[5], allowFwDowngrade);

         // A second pass updates the Snap-ON devices
         network.runUpdateFirmwareSnapon(method, this, strings[2], allowFwDowngrade);
      }
      catch (Throwable message)
      {
         // re-enable devices on the network
         network.reenableDevices(method, devices);

         logger.message(MessageFormat.format(strings[7], strings[8]));

         throw message;
      }

      // re-enable devices on the network
      network.reenableDevices(method, devices);

      logger.message(MessageFormat.format(strings[4], strings[1]));
   }



  /**************************************************************************
   * Lexicon
   **************************************************************************/

  /**
    * String constants, stored encoded and decoded when the class loads.
    */
   private static final String[] strings;

   static
   {
      String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "" };
      strings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++)
      {
         char[] chars = encoded[index].toCharArray();
         for (int pos = 0; pos < chars.length; pos++)
         {
            int key;
            switch (pos % 5)
            {
               case 0: key = 39; break;
               case 1: key = 17; break;
               case 2: key = 60; break;
               case 3: key = 79; break;
               default: key = 51; break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
         }
         strings[index] = new String(chars).intern();
      }
   }
   
   private BPanelbusNetwork network;

   
}
