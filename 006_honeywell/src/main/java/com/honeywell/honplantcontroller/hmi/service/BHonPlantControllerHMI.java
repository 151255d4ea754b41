/*
 * Holds the settings and commands for an HMI inside a station as one component. Its properties
 * include the enable flag, alarm and point-mode handler children, naming formats, the alarm
 * database limit with its facets, and a job-active flag. Each action has a typed wrapper that
 * calls invoke, and the framework routes that call to the matching do-prefixed handler. Some of
 * those handlers return fixed values taken from static arrays. Several defaults, facet keys and
 * the constants are built at class load by running literals through decodeToChars and then decode.
 * Outside a station the component accepts any parent.
 */
package com.honeywell.honplantcontroller.hmi.service;

import com.honeywell.honplantcontroller.hmi.alarm.BAlarmPriorityConfig;
import com.honeywell.honplantcontroller.hmi.comm.BHMIAlarmHandler;
import com.honeywell.honplantcontroller.hmi.comm.BHonPlantControllerHMIProperties;
import com.honeywell.honplantcontroller.hmi.enums.BHMIPointExportOptions;
import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.utils.BHMIFirmwareDownloadConfig;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIInitializationHandler;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIPointModeHandler;
import com.honeywell.honplantcontroller.hmi.view.BHonPlantControllerHome;
import com.honeywell.platHMI.network.BHMINetwork;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;

/**
 * BHonPlantControllerHMI contain HMI record in station.
 *
 *
 */
@NiagaraType
/*
 enabled property with default value as false
*/
@NiagaraProperty(
  name = "enabled",
  type = "BBoolean",
  defaultValue = "BBoolean.FALSE",
  flags = 1
)
/*
 hmiProperties property to set in config
*/
@NiagaraProperty(
  name = "hmiProperties",
  type = "BHonPlantControllerHMIProperties",
  defaultValue = "new BHonPlantControllerHMIProperties()",
  flags = 4
)
/*
 home property
*/
@NiagaraProperty(
  name = "home",
  type = "BHonPlantControllerHome",
  defaultValue = "new BHonPlantControllerHome()"
)
/*
 hmiAlarmHandler
*/
@NiagaraProperty(
  name = "hmiAlarmHandler",
  type = "BHMIAlarmHandler",
  defaultValue = "new BHMIAlarmHandler()",
  flags = 7
)
/*
 HMI point mode listener
*/
@NiagaraProperty(
  name = "hmiPointModeListener",
  type = "BHonPlantControllerHMIPointModeHandler",
  defaultValue = "new BHonPlantControllerHMIPointModeHandler()",
  flags = 7
)
/*
 boolean to override to support firmware downgrade
*/
@NiagaraProperty(
  name = "supportHmiFirmwareDowngrade",
  type = "boolean",
  defaultValue = "false",
  flags = 4
)
/*
 hmiInitialization
*/
@NiagaraProperty(
  name = "hmiInitializationListener",
  type = "BHonPlantControllerHMIInitializationHandler",
  defaultValue = "new BHonPlantControllerHMIInitializationHandler()",
  flags = 7
)
/*
 falSyncStatus property of type BHMISyncStatus
*/
@NiagaraProperty(
  name = "falSyncStatus",
  type = "BHMISyncStatus",
  defaultValue = "BHMISyncStatus.DEFAULT",
  flags = 1
)
/*
 deviceCertificate DynamicEnum
*/
@NiagaraProperty(
  name = "deviceCertificate",
  type = "baja:DynamicEnum",
  defaultValue = "BDynamicEnum.DEFAULT",
  flags = 5
)

/*
  pointName
*/
@NiagaraProperty(
  name = "pointName",
  type = "BFormat",
  defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"
)


/*
  scheduleName
*/
@NiagaraProperty(
  name = "scheduleName",
  type = "BFormat",
  defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"
)


/*
  calendarName
*/
@NiagaraProperty(
  name = "calendarName",
  type = "BFormat",
  defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"
)


/**
 * Number of alarm records to keep, from 1 to 1500
 */
@NiagaraProperty(
  name = "hmiAlarmDbLimit",
  type = "int",
  defaultValue = "100",
  facets = {
    @Facet(
      name = "\"units\"",
      value = "BUnit.make(\"records\", BDimension.DEFAULT)"
    ),
    @Facet(
      name = "\"min\"",
      value = "1"
    ),
    @Facet(
      name = "\"max\"",
      value = "1500"
    )
  }
)

/*
  Allows the alarm priority configuration
*/
@NiagaraProperty(
  name = "alarmPriorityConfiguration",
  type = "BAlarmPriorityConfig",
  defaultValue = "new BAlarmPriorityConfig()"
)
/*
  Point export option
*/
@NiagaraProperty(
  name = "pointExportOption",
  type = "BHMIPointExportOptions",
  defaultValue = "BHMIPointExportOptions.DEFAULT"
)
/*
 boolean flag set while HMI job is running.
*/
@NiagaraProperty(
  name = "isHmiJobActive",
  type = "boolean",
  defaultValue = "false",
  flags = 7
)

/*
  action to commission the HMI
*/
@NiagaraAction(
  name = "commissionHMI"
)
/*
  action to notify changes to the HMI
*/
@NiagaraAction(
  name = "notifyChangesToHMI",
flags = 4
)
/*
  Firmware update of the HMI
*/
@NiagaraAction(
  name = "firmwareUpdateHMI",
  parameterType = "BString",
  defaultValue = "BString.DEFAULT",
  flags = 16
)
/*
  action to get the  language file from hmi
*/
@NiagaraAction(
  name = "getLanguageFileHMI",
  flags = 20
)
/*
  action taking a language file name
*/
@NiagaraAction(
  name = "languageFileHMI",
  parameterType = "BString",
  defaultValue = "BString.DEFAULT",
  flags = 20
)
/*
  action To check hmi is present or not
*/
@NiagaraAction(
  name = "",
  returnType = "BBoolean",
  flags = 4
)
/*
  action to initiate a file copy
*/
@NiagaraAction(
  name = "initiateFileCopy",
  parameterType = "BString",
  defaultValue = "BString.DEFAULT",
  flags = 4,
  returnType = "BString"
)
/*
  action to copy a binary string for firmware download
*/
@NiagaraAction(
  name = "copyBinaryString",
  parameterType = "BHMIFirmwareDownloadConfig",
  defaultValue = "BHMIFirmwareDownloadConfig.make()",
  flags = 4,
  returnType = "BString"
)
/*+ ------------------------------------------------------------ BEGIN FAL AUTO SECTION ------------------------------------------------------------ +*/
@Deprecated
public class BHonPlantControllerHMI
  extends BComponent
{
  // Defaults to false with flag value 1. The accessors go through getBoolean and setBoolean with a
  // null context.
  public static final Property enabled = newProperty(1, BBoolean.FALSE.getBoolean(), null);
  
  public boolean getEnabled() { return getBoolean(enabled); }
  
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  
  // Each typed getter here and below casts the result of get(). A value of any other type stored
  // in the slot would raise a ClassCastException on read.
  public static final Property hmiProperties = newProperty(4, new BHonPlantControllerHMIProperties(), null);
  
  public BHonPlantControllerHMIProperties getHmiProperties() { return (BHonPlantControllerHMIProperties)get(hmiProperties); }
  
  public void setHmiProperties(BHonPlantControllerHMIProperties v) { set(hmiProperties, v, null); }
  
  // The home child is declared with flag value 0, so it carries no flags.
  public static final Property home = newProperty(0, new BHonPlantControllerHome(), null);
  
  public BHonPlantControllerHome getHome() { return (BHonPlantControllerHome)get(home); }
  
  public void setHome(BHonPlantControllerHome v) { set(home, v, null); }
  
  // This handler and the two listener children below are full components stored as property
  // values, each with flag value 7.
  public static final Property hmiAlarmHandler = newProperty(7, new BHMIAlarmHandler(), null);
  
  public BHMIAlarmHandler getHmiAlarmHandler() { return (BHMIAlarmHandler)get(hmiAlarmHandler); }
  
  public void setHmiAlarmHandler(BHMIAlarmHandler v) { set(hmiAlarmHandler, v, null); }
  
  public static final Property hmiPointModeListener = newProperty(7, new BHonPlantControllerHMIPointModeHandler(), null);
  
  public BHonPlantControllerHMIPointModeHandler getHmiPointModeListener() { return (BHonPlantControllerHMIPointModeHandler)get(hmiPointModeListener); }
  
  public void setHmiPointModeListener(BHonPlantControllerHMIPointModeHandler v) { set(hmiPointModeListener, v, null); }
  
  // A primitive boolean slot, default false, with flag value 4.
  public static final Property supportHmiFirmwareDowngrade = newProperty(4, false, null);
  
  public boolean getSupportHmiFirmwareDowngrade() { return getBoolean(supportHmiFirmwareDowngrade); }
  
  public void setSupportHmiFirmwareDowngrade(boolean v) { setBoolean(supportHmiFirmwareDowngrade, v, null); }
  
  public static final Property hmiInitializationListener = newProperty(7, new BHonPlantControllerHMIInitializationHandler(), null);
  
  public BHonPlantControllerHMIInitializationHandler getHmiInitializationListener() { return (BHonPlantControllerHMIInitializationHandler)get(hmiInitializationListener); }
  
  public void setHmiInitializationListener(BHonPlantControllerHMIInitializationHandler v) { set(hmiInitializationListener, v, null); }
  
  // Starts at BHMISyncStatus.DEFAULT with flag value 1.
  public static final Property falSyncStatus = newProperty(1, BHMISyncStatus.DEFAULT, null);
  
  public BHMISyncStatus getFalSyncStatus() { return (BHMISyncStatus)get(falSyncStatus); }
  
  public void setFalSyncStatus(BHMISyncStatus v) { set(falSyncStatus, v, null); }
  
  // Starts at BDynamicEnum.DEFAULT with flag value 5.
  public static final Property deviceCertificate = newProperty(5, BDynamicEnum.DEFAULT, null);
  
  public BDynamicEnum getDeviceCertificate() { return (BDynamicEnum)get(deviceCertificate); }
  
  public void setDeviceCertificate(BDynamicEnum v) { set(deviceCertificate, v, null); }
  
  // The format default is built in two steps: decodeToChars turns the literal into a fresh char
  // array, and decode then XORs it and interns the result. scheduleName and calendarName below
  // follow the same pattern with separate arrays.
  public static final Property pointName = newProperty(0, BFormat.make(decode(decodeToChars(""))), null);
  
  public BFormat getPointName() { return (BFormat)get(pointName); }
  
  public void setPointName(BFormat v) { set(pointName, v, null); }
  
  public static final Property scheduleName = newProperty(0, BFormat.make(decode(decodeToChars(""))), null);
  
  public BFormat getScheduleName() { return (BFormat)get(scheduleName); }
  
  public void setScheduleName(BFormat v) { set(scheduleName, v, null); }
  
  public static final Property calendarName = newProperty(0, BFormat.make(decode(decodeToChars(""))), null);
  
  public BFormat getCalendarName() { return (BFormat)get(calendarName); }
  
  public void setCalendarName(BFormat v) { set(calendarName, v, null); }
  
  // The facets are merged in two layers. The inner make joins a units facet, whose unit name and
  // key both come from decode, with a minimum facet of 1. The outer make then adds a maximum facet
  // of 1500. The default of 100 falls inside that 1 to 1500 range.
  public static final Property hmiAlarmDbLimit = newProperty(0, 100, BFacets.make(BFacets.make(BFacets.make(
    decode(decodeToChars("")), BUnit.make(decode(decodeToChars("")), BDimension.DEFAULT)), BFacets.make(decode(decodeToChars("")), 1)), BFacets.make(decode(decodeToChars("")), 1500)));
  
  // The getter reads the raw int with getInt, and setInt writes with a null context.
  public int getHmiAlarmDbLimit() { return getInt(hmiAlarmDbLimit); }
  
  public void setHmiAlarmDbLimit(int v) { setInt(hmiAlarmDbLimit, v, null); }
  
  // The priority configuration is a child value with no flags.
  public static final Property alarmPriorityConfiguration = newProperty(0, new BAlarmPriorityConfig(), null);
  
  public BAlarmPriorityConfig getAlarmPriorityConfiguration() { return (BAlarmPriorityConfig)get(alarmPriorityConfiguration); }
  
  public void setAlarmPriorityConfiguration(BAlarmPriorityConfig v) { set(alarmPriorityConfiguration, v, null); }
  
  public static final Property pointExportOption = newProperty(0, BHMIPointExportOptions.DEFAULT, null);
  
  public BHMIPointExportOptions getPointExportOption() { return (BHMIPointExportOptions)get(pointExportOption); }
  
  public void setPointExportOption(BHMIPointExportOptions v) { set(pointExportOption, v, null); }
  
  // Flag value 7, default false. This class only declares the slot and never sets it.
  public static final Property isHmiJobActive = newProperty(7, false, null);
  
  public boolean getIsHmiJobActive() { return getBoolean(isHmiJobActive); }
  
  public void setIsHmiJobActive(boolean v) { setBoolean(isHmiJobActive, v, null); }
  
  // Each action is declared with its flag value and, where it takes one, a default argument. The
  // wrapper passes that argument to invoke with a null context, and invoke reaches the matching
  // do-prefixed handler.
  public static final Action commissionHMI = newAction(0, null);
  
  public void commissionHMI() { invoke(commissionHMI, null, null); }
  
  public static final Action notifyChangesToHMI = newAction(4, null);
  
  public void notifyChangesToHMI() { invoke(notifyChangesToHMI, null, null); }
  
  // Takes a BString argument, defaulting to BString.DEFAULT, and uses flag value 16.
  public static final Action firmwareUpdateHMI = newAction(16, BString.DEFAULT, null);
  
  public void firmwareUpdateHMI(BString v) { invoke(firmwareUpdateHMI, v, null); }
  
  // The language file actions below both use flag value 20.
  public static final Action getLanguageFileHMI = newAction(20, null);
  
  public void getLanguageFileHMI() { invoke(getLanguageFileHMI, null, null); }
  
  public static final Action languageFileHMI = newAction(20, BString.DEFAULT, null);
  
  public void languageFileHMI(BString v) { invoke(languageFileHMI, v, null); }
  
  public static final Action isHMIPresent = newAction(4, null);
  
  // The result of invoke is cast to BBoolean, which fits doIsHMIPresent returning BBoolean.
  public BBoolean isHMIPresent() { return (BBoolean)invoke(isHMIPresent, null, null); }
  
  public static final Action initiateFileCopy = newAction(4, BString.DEFAULT, null);
  
  // The BString argument is forwarded to doInitiateFileCopy, and its result comes back cast to
  // BString.
  public BString initiateFileCopy(BString v) { return (BString)invoke(initiateFileCopy, v, null); }
  
  // The default argument comes from BHMIFirmwareDownloadConfig.make(), and the wrapper casts the
  // handler's result to BString.
  public static final Action copyBinaryString = newAction(4, BHMIFirmwareDownloadConfig.make(), null);
  
  public BString copyBinaryString(BHMIFirmwareDownloadConfig v) { return (BString)invoke(copyBinaryString, v, null); }
  
  /*+ ------------------------------------------------------------  BEGIN  NON FAL AUTO SECTION ------------------------------------------------------------ +*/
  
  
  //Success string value
  public static final String SUCCESS = decode(decodeToChars(""));

  //Results returned by the file copy actions
  private static final String[] actionResults = { decode(decodeToChars("")), decode(decodeToChars("")) };
  
  /**
   * Get Type 
   *
   * @return (class BHonPlantControllerHMI TYPE)
   */   
    
    @Override
  public Type getType() { return TYPE; }
                  
  // Loaded once when the class initialises and returned by getType.
  public static final Type TYPE = Sys.loadType(BHonPlantControllerHMI.class);
  
  /**
   * Override isParentLegal()
   * @param container
   * @return
   */
  @Override
  public boolean isParentLegal(BComponent container)
     {
      // When not running inside a station, such as in offline tooling, any container is accepted.
      if(!Sys.isStation()){	
         return true;
      }
         // Inside a station the decision goes to the inherited parent check.
         return super.isParentLegal(container); 
     }

    /**
     * Override started()
     *
     */
    @Override
    public void started() throws Exception {
    }

    /**
     * Override stopped()
     *
     */
    @Override
    public void stopped() throws Exception {
        super.stopped();
    }

    /**
     * Override atSteadyState()
     *
     */
    @Override
    public void atSteadyState() throws Exception {
        super.atSteadyState();
    }

    /**
     * Override changed()
     *
     * @param p property
     * @param cx context
     */
    @Override
    public void changed(Property p, Context cx) {
        // Every property change is passed to the superclass; this class adds no reaction of its
        // own.
        super.changed(p, cx);
    }


  /**
   * Returns the HMI network
   *
   */
  public BHMINetwork getHMINetwork() {
        // Looks the network up through BHMINetwork's static accessor on every call, with nothing
        // cached here.
        return BHMINetwork.network();
    }
  

  /**
   * Function called to init action Commission HMI Project
   *
   */
  public void doCommissionHMI() {
    return;
     
  }

  /**
   * Handler of the notifyChangesToHMI action
   */
  public void doNotifyChangesToHMI() {
    return;
  }

  /** DO NOT REMOVE THIS METHOD **/
  public void doStartKeyExchange() throws Exception {
    
    	return;
    }
  /**
   * Firmware update of the HMI
   */
    public void doFirmwareUpdateHMI(BString patchName){
    	return;
    }
    
    /**
     * Handler of the languageFileHMI action
     * 
     */
    public void doLanguageFileHMI(BString languageName){
    	return;
    }
    
    /**
     * Action to get language file
     * 
     */
    public void doGetLanguageFileHMI(){
    	return;
    }

  /**
   * Function to check if hmi is present or not
   */
     public BBoolean doIsHMIPresent() {
      	// Returns TRUE on every call without checking anything.
      	return BBoolean.TRUE;     	     		
     }
 
     public BString doInitiateFileCopy(BString fileLocation) {
        // Ignores fileLocation and always wraps the first entry of actionResults.
        return BString.make(actionResults[0]);
    }
     
     public BString doCopyBinaryString(BHMIFirmwareDownloadConfig downloadConfig)
     {
        // Ignores downloadConfig and always wraps the second entry of actionResults.
        return BString.make(actionResults[1]);
    }
    
    /**
     * Decodes a string that was obfuscated at build time.
     */
    private static String decode(char[] chars) {
      // XORs each character in place with a key chosen by its index modulo 5, cycling 25, 51, 50,
      // 15, 44. For example, index 8 gives 8 % 5 = 3 and so key 15. Because the passed array is
      // changed in place, callers hand over the fresh array from decodeToChars.
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0: key = 25; break;
          case 1: key = 51; break;
          case 2: key = 50; break;
          case 3: key = 15; break;
          default: key = 44; break;
        }
        chars[i] = (char)(chars[i] ^ key);
      }
      // Interning lets constants that come out equal share one instance.
      return (new String(chars)).intern();
    }
    
    /**
     * Converts an obfuscated string to chars; a single character is masked once more.
     */
    private static char[] decodeToChars(String encoded) {
      // toCharArray returns a new array, so the in-place XOR in decode never touches the literal.
      char[] chars = encoded.toCharArray();
      // Only one-character input gets this extra mask. decode then XORs index 0 with 25, so the
      // net key is 0x2c ^ 25, which is 44 ^ 25 = 53.
      if (chars.length == 1) {
        chars[0] ^= 0x2c;
      }
      // Longer or empty input comes back unchanged, apart from being copied into a new array.
      return chars;
    }
}
