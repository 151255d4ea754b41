package com.honeywell.panelbus.firmware;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The <code>BPanelbusFwUpdateDeviceJob</code> updates the firmware for a list
 * of Panelbus device types on the network
 */
@NiagaraType
public class BPanelbusFwUpdateDeviceJob
   extends BSimpleJob
{


    /**
    * @return the type for this instance.
    */
   public Type getType()
   {
      return TYPE;
   }
   public static final Type TYPE = Sys.loadType(BPanelbusFwUpdateDeviceJob.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

   /**
    * Default constructor.
    */
   public BPanelbusFwUpdateDeviceJob()
   {
   }
   
   public BPanelbusFwUpdateDeviceJob(BPanelbusNetwork BPanelbusNetwork, List<PanelbusFwDeviceType> deviceTypes, String imageFullPath, int updateOption)
   {
      super();
      this.network = BPanelbusNetwork;
      this.deviceTypes = deviceTypes;
      this.imagePath = imageFullPath;
      this.updateOption = updateOption;
   }

  /**
    * Main thread code
    */
   public void run(Context context) throws Exception
   {
      final String method = TYPE.getTypeName() + strings[7];
      Log logger = network.getLog();
      List devices = network.getListOfDevices();
      int flashResult;

      try
      {
         network.updateProgress(this);

         // Getting type and updating them in a loop
         for (PanelbusFwDeviceType deviceType: deviceTypes)
         {
            logTrace(logger, MessageFormat.format(strings[9], method, deviceType.getDeviceType()));

            PanelbusFwImage fwImage = new PanelbusFwImage(imagePath);

            // Transforming the addresses of the gateway and any modules present in
            // one list
            List<Integer> addrList = deviceType.getModuleProperties().values()
                  .stream()
                  .flatMap(Arrays::<PanelbusFwModuleProps>stream)
                  .filter(BPanelbusFwUpdateDeviceJob::isAddressAssigned)
                  .map(PanelbusFwModuleProps::getAddress)
                  .map(Byte::intValue)
                  .collect(Collectors.toList());
            
            // device type 254 is the gateway
            boolean isGateway;
            try {
                isGateway = deviceType.getDeviceType() == 254;
            } catch (Exception ex) {
                throw ex;
            }

            try
            {
               flashResult = deviceType.fwUpdate(
                  fwImage,
                  updateOption,
                  addrList,
                  isGateway,
                  this,
                  false,
                  strings[5]
               );

               logTrace(logger, MessageFormat.format(strings[8], method, Integer.toString(flashResult, 16).toUpperCase(), deviceType.fwUpdateErrorToString(flashResult)));

               // Checking for firmware update error occurred
               if (flashResult != 0 && flashResult != 64)
               {
                  // Log the failure and abort
                  logTrace(logger, MessageFormat.format(strings[4], method, Integer.toString(flashResult, 16).toUpperCase(), deviceType.fwUpdateErrorToString(flashResult)));
                  throw new LocalizableException(
                        moduleName, strings[6],
                        new Object[]{Integer.toString(flashResult,16).toUpperCase(),
                           deviceType.fwUpdateErrorToString(flashResult)}
                  );
               }
               else
               {
                  checkModuleModes(isGateway, addrList, deviceType);
               }
            }
            catch (Exception flashError)
            {
               throw flashError;
            }
         }                
      }
      catch (Exception err)
      {
         logger.error(MessageFormat.format(strings[3], method), err);
         throw err;
      }
      finally
      {
         // re-enable devices on the network
         network.reenableDevices(method, devices);
      }
   }

    /**
    * Checks the mode of the gateway and all modules
    *
    * @param isGateway - true, if the current device type is a gateway
    * @param addrList  - List containing the addresses of the modules
    * @param deviceType - Instance of PanelbusFwDeviceType;
    *
    * @throws LocalizableException if there is a device (Gateway or Module) that is not in the firmware loader mode
    */
   private void checkModuleModes(boolean isGateway, List<Integer> addrList, PanelbusFwDeviceType deviceType) throws LocalizableException
   {
      StringBuilder modInfoBuilder = new StringBuilder();
      final String modeTag = PanelbusFwModuleProps.getModeTag(7);
      String nonSnaponText;

      // gateway: check all of its modules
      if (isGateway)
      {
         nonSnaponText = lexicon.get(strings[1]);
         for (Map.Entry<Integer, PanelbusFwModuleProps[]> u : deviceType.getModuleProperties().entrySet()
               .stream()
               .filter(BPanelbusFwUpdateDeviceJob::hasUpdatableModule)
               .collect(Collectors.toList())
         )
         {
            for (PanelbusFwModuleProps moduleProps : u.getValue())
            {
               appendModuleInfo(modInfoBuilder, modeTag, u.getKey(), moduleProps, nonSnaponText);
            }
         }
      }
      else
      {
         // module list
         nonSnaponText = lexicon.get(strings[0]);
         for (Integer address : addrList)
         {
            PanelbusFwModuleProps moduleProps = deviceType.getModuleProperties(deviceType.getDeviceType(), address.byteValue());
            if (moduleProps.getMode() != 7)
            {
               appendModuleInfo(modInfoBuilder, modeTag, deviceType.getDeviceType(), moduleProps, nonSnaponText);
            }
         }
      }

      // If there is at least one module not in the firmware loader mode then throw an exception
      if (!modInfoBuilder.toString().isEmpty())
      {
         throw new LocalizableException(moduleName, strings[2],
               new Object[]{modInfoBuilder.toString()});
      }
   }

   /**
    * Appends model information to a StringBuilder object
    *
    * @param modInfoBuilder  - Instance of StringBuilder
    * @param modeTag         - String representing the firmware loader mode
    * @param type            - specified device type
    * @param moduleProp      - Instance of PanelbusFwModuleProps
    * @param nonSnaponText   - String containing information for either Snap-ON or non-Snap-ON devices
    */
   private void appendModuleInfo(StringBuilder modInfoBuilder, String modeTag, int type, PanelbusFwModuleProps moduleProp, String nonSnaponText)
   {
       String displayModel = BPanelbusDeviceModel.make(type).getDisplayModel(null);
       
      if (moduleProp.getAddress() != -1)
      {
         modInfoBuilder.append(
                 MessageFormat.format(nonSnaponText,
                         displayModel, 
                         moduleProp.getAddress() & 0xFF,
                         moduleProp.modeString(),
                         modeTag
                 )
         );
      }
   }

   /**
    * Logs a message at trace level
    *
    * @param logger the log to write to
    * @param message the message, after substitutions
    */
   private void logTrace(Log logger, String message)
   {
      logger.trace (message);
   }

  /**************************************************************************
   * Lexicon
   **************************************************************************/

   private static final String moduleName = TYPE.getModule().getModuleName();
   private static final Lexicon lexicon = Lexicon.make(TYPE.getTypeClass());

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
               case 0: key = 53; break;
               case 1: key = 124; break;
               case 2: key = 59; break;
               case 3: key = 34; break;
               default: key = 14; break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
         }
         strings[index] = new String(chars).intern();
      }
   }

   public BPanelbusNetwork getNetwork()
   {
       return network;
   }

   
   private BPanelbusNetwork network;
   private List<PanelbusFwDeviceType> deviceTypes;
   private String imagePath;
   private int updateOption;
   private static boolean hasUpdatableModule(Map.Entry<Integer, PanelbusFwModuleProps[]> u)
   {
      return Arrays.stream(u.getValue())
            .filter(BPanelbusFwUpdateDeviceJob::hasValidAddress)   // must have a valid address
            .anyMatch(BPanelbusFwUpdateDeviceJob::needsUpdate);    // must need updating
   }

   private static boolean needsUpdate(PanelbusFwModuleProps moduleProps)
   {
      return moduleProps.getMode() != 7;
   }

   private static boolean hasValidAddress(PanelbusFwModuleProps moduleProps)
   {
      return moduleProps.getAddress() != -1;
   }

   private static boolean isAddressAssigned(PanelbusFwModuleProps connectedModuleProps)
   {
      return connectedModuleProps.getAddress() != -1;
   }

}
