package com.honeywell.panelbus.firmware;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.enums.BSnaponIODeviceModeEnum;
import com.honeywell.panelbus.messages.PanelbusReadDownloadStatusResponse;
import com.honeywell.panelbus.messages.PanelbusReadFirmwarePropertiesResponse;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.messages.PanelbusStartFirmwareDownloadResponse;
import com.tridium.nre.util.Version;

import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.baja.job.BJob;
import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BEnum;
import javax.baja.util.Lexicon;

/**
 * PanelbusFwDeviceType contains firmware update functionality specific to a
 * Panelbus Device Type.  Each instance will encapsulate the messages, events,
 * and state change functionality for a single device type in a single update.
 *
 */
public class PanelbusFwDeviceType
{
// Constructor

  /**
   * Constructor for PanelbusFwDeviceType.
   *
   * @param deviceType the Panelbus device type for this processing, or 0xFE
   *  for all Snapon IO models
   * @param parent the message helper used to talk to the bus
   */
  public PanelbusFwDeviceType(byte deviceType, PanelbusFwMessage parent)
  {
    this.deviceType = deviceType & 0xff;
    this.fwMessage = parent;
    this.network = parent.getNetwork();
  } //end constructor

/////////////////////////////////////////////////////////////////////////
// Methods
/////////////////////////////////////////////////////////////////////////

  /**
   * Discover all modules present on the bus of this device type and their
   * firmware revisions.  Progress is reported if <code>progressJob</code>
   * is specified, otherwise progress is not reported.
   * @param progressJob a simple job into which progress will be reported
   * @param fwHead current firmware object for this device type
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  public int discover(BSimpleJob progressJob, PanelbusFwHead fwHead)
  {
    return discover((byte)-1, progressJob, fwHead);
  } // end 2-argument discover

  /**
   * Discover all or a specific module present on the bus of this device type
   * and their firmware revisions.  Progress is reported if
   * <code>progressJob</code> is specified, otherwise progress is not reported.
   * @param specificAddress a specific address of the only device to be
   *  discovered (0-15) or -1 for all devices
   * @param progressJob a simple job into which progress will be reported
   * @param fwHead current firmware object for this device type
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   *   DISCOVER_INVALID_ADDRESS: invalid device address (0-15) or (-1)
   */
  public int discover(
    byte specificAddress, 
    BSimpleJob progressJob, 
    PanelbusFwHead fwHead)
  {
    DeviceAddressSet addressSet = new DeviceAddressSet(specificAddress);
    if (!DeviceAddressSet.isValid(addressSet))
    { // device address outside of known range 
      return DISCOVER_INVALID_ADDRESS;
    } // end if invalid address
    return discover(addressSet.getAsList(), progressJob, fwHead);
  } // end 3-argument discover

  /**
   * Discover the listed modules present on the bus of this device type
   * and their firmware revisions.  Progress is reported if
   * <code>progressJob</code> is specified, otherwise progress is not reported.
   * @param deviceAddresses the Panelbus addresses to be discovered
   * @param progressJob a simple job into which progress will be reported
   * @param fwHead current firmware object for this device type
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  public int discover(
    List<Integer> deviceAddresses,
    BSimpleJob progressJob,
    PanelbusFwHead fwHead)
  {
    // Initialize the result and clear existing moduleProps
    int result = DISCOVER_OK;
    boolean logDownloads = false;
    moduleProps.clear();

    // Read the firmware attributes of each possible module.
    for (Integer pbAddr : deviceAddresses)
    { // for each defined module
      byte address = pbAddr.byteValue();
      if (deviceType == ALL_DEVICES)
      { // probe for all Snapon IO models
        logDownloads = true;
        int[] ordinals = BPanelbusDeviceModel.DEFAULT.getRange().getOrdinals();
        for (int ordinal : ordinals)
        { // for each model
          if (BPanelbusDeviceModel.make(ordinal).isSnaponIOModel())
          { // device is a Snapon model
            PanelbusResponse response =
              fwMessage.readFwProps((byte)ordinal, address);
            int nextResult =
              discoverModule(ordinal, address, response, logDownloads, fwHead);
            if (nextResult != DISCOVER_OK)
            { // found an error
              result = nextResult;
            } //end found error
            if (progressJob != null)
            { // update progress bar
              network.updateProgress(progressJob);
            } // end if take progress
          } // end if device is a Snapon model
        } // end for each model
      } // end if probe for all Snapon IO models
      else 
      { // we are probing for a single device type
        // Send a read firmware properties command to this address.
        PanelbusResponse response =
          fwMessage.readFwProps(deviceType, address);
        int nextResult =
          discoverModule(deviceType, address, response, logDownloads, fwHead);
        if (nextResult != DISCOVER_OK)
        { // found an error
          result = nextResult;
        } //end found error
        if (progressJob != null)
        { // update progress bar
          network.updateProgress(progressJob);
        } // end if take progress
      } // end else single device type
    } // end for each defined module
    return result;
  } // end list discover

  /**
   * Examine the results of a read of module firmware properties and record
   * the module, either only when the image version differs from the module's
   * version or always.
   * @param discoverIndex the device type (model ordinal) of the module
   * @param address the matching Panelbus address
   * @param response the response to a read firmware properties message
   * @param logDownloads true to record the module only when the image
   *  version differs from the module's version
   * @param fwHead header of firmware image
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  private int discoverModule(
    int discoverIndex,
    byte address,
    PanelbusResponse response,
    boolean logDownloads,
    PanelbusFwHead fwHead)
  {
    if ((response == null) ||
      (!response.getSuccessfulResponse() &&
      (response.getErrorCode() == ERROR_NO_RESPONSE)))
    { // no response or module did not answer
      return DISCOVER_OK;
    } // end if no response
    else if (logDownloads)
    { // record only if versions differ
      return discoverIfNewer(discoverIndex, address, response, fwHead);
    } // end if version compare
    else
    { // record always
      return discoverAlways(discoverIndex, address, response, fwHead);
    } //end else record always
  } //end discoverModule
 
  /**
   * Examine the results of a read of module firmware properties and update the
   * firmware data from those properties, only if the image version is newer
   * than the module's version, or, when firmware downgrade is allowed in
   * BPanelbusNetwork, only if the versions differ.
   * @param discoverIndex the device type (model ordinal) of the module
   * @param address the matching Panelbus address
   * @param response the response to a read firmware properties message
   * @param fwHead header of firmware image
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  private int discoverIfNewer(
    int discoverIndex, 
    byte address, 
    PanelbusResponse response,
    PanelbusFwHead fwHead)
  {
    boolean fwDowngrade = network.getAllowFwDowngrade();
    BPanelbusDevice device = network.getDeviceForFirmware(discoverIndex, address);
    if (device == null)
    { // no device configured for this module
      return DISCOVER_OK;
    } // end if no device
    else if (device.isOverridenMode())
    { // device is overridden, do not download
      return DISCOVER_OK;
    } // end if overridden
    else
    { // compare image and module version 
      PanelbusReadFirmwarePropertiesResponse fwResults =
        (PanelbusReadFirmwarePropertiesResponse)response;
      Version incomingVersion =
        buildVersion(
          fwHead.getFwVersionHi(), 
          fwHead.getFwVersionMe(), 
          fwHead.getFwVersionLo(),
          fwHead.getFwVersionEx());
      Version receivedVersion =
        buildVersion(
          fwResults.getFwVersHi(), 
          fwResults.getFwVersMe(), 
          fwResults.getFwVersLo(),
          fwResults.getFwVersEx());
      if (  // image not newer and no downgrade allowed
        !fwDowngrade && 
        (incomingVersion.compareTo(receivedVersion) <= 0) || 
        // or downgrade allowed but same version
        (fwDowngrade && 
         (incomingVersion.compareTo(receivedVersion) == 0)))
      {
        return DISCOVER_OK;
      } // end if no update
      else
      { // record the module for update
        return recordDiscovery(discoverIndex, address, response);
      } // end else record
    } // end else compare versions
  } // end discoverIfNewer

  /**
   * Examine the results of a read of module firmware properties and update the
   * firmware data from those properties regardless of version.
   * @param discoverIndex the device type (model ordinal) of the module
   * @param address the matching Panelbus address
   * @param response the response to a read firmware properties message
   * @param fwHead header of firmware image
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  private int discoverAlways(
    int discoverIndex, 
    byte address, 
    PanelbusResponse response,
    PanelbusFwHead fwHead)
  {
    return recordDiscovery(discoverIndex, address, response);
  } // end discoverAlways

  /**
   * Examine the results of a read of module firmware properties and update the
   * firmware data from those properties.
   * @param discoverIndex the device type (model ordinal) of the module
   * @param address the matching Panelbus address
   * @param response the response to a read firmware properties message
   * @return a result code:
   *   DISCOVER_OK: successful discovery
   *   DISCOVER_UNSUCCESSFUL_RESPONSE: no response
   *   DISCOVER_UNEXPECTED_RESPONSE: unknown response type
   */
  private int recordDiscovery(
    int discoverIndex, 
    byte address, 
    PanelbusResponse response)
  {
    PanelbusFwModuleProps[] modules;
    if (moduleProps.containsKey(discoverIndex))
    {
      modules = moduleProps.get(discoverIndex);
    }
    else
    {
      // Create new module properties storage.
      modules = new PanelbusFwModuleProps[PB_ADDRESS_RANGE];
      for (int cnt = 0; cnt < PB_ADDRESS_RANGE; ++cnt)
      {
        modules[cnt] = new PanelbusFwModuleProps();
      }
      moduleProps.put(discoverIndex, modules);
    }

    // If no message received or unsuccessful, set undefined status.
    modules[address].setAddress((byte)-1);
    modules[address].setMode(PB_FWM_MODE_NOT_DEFINED);
    if (!response.getSuccessfulResponse())
    {
      return DISCOVER_UNSUCCESSFUL_RESPONSE;
    }
    if (!(response instanceof PanelbusReadFirmwarePropertiesResponse))
    {
      return DISCOVER_UNEXPECTED_RESPONSE;
    }

    // Set the parameters of this module.
    PanelbusReadFirmwarePropertiesResponse fwResp =
      (PanelbusReadFirmwarePropertiesResponse)response;
    modules[address].setAddress(address);
    modules[address].setMode(PB_FWM_MODE_INCUMBENT);
    modules[address].setFwVersionHi(fwResp.getFwVersHi());
    modules[address].setFwVersionMe(fwResp.getFwVersMe());
    modules[address].setFwVersionLo(fwResp.getFwVersLo());
    modules[address].setFwVersionEx(fwResp.getFwVersEx());
    if ((fwResp.getStatus() & 0x80) != 0)
    { // module is already running its bootloader
      modules[address].setMode(PB_FWM_MODE_BOOTLOADER);
    } // end if bootloader status bit set
    return DISCOVER_OK;
  } //end recordDiscovery

  /**
   * Decide if a firmware update is needed by comparing the version in a
   * firmware image header with the discovered modules, for all modules.
   *
   * @param fwImage a firmware image object reference to read image
   * @param forceIndex firmware slot which contains the firmware update details
   * @param checkAllNewerVersions if true an update is needed whenever the
   * versions differ, otherwise only when the image is newer
   * @return boolean true if firmware update needed
   */
  public boolean needFwUpdate(
    PanelbusFwImage fwImage, 
    int forceIndex,
    boolean checkAllNewerVersions)
  {
    return needFwUpdate(
      fwImage, forceIndex, (byte)-1, checkAllNewerVersions);
  } // end three-argument needFwUpdate

  /**
   * Decide if a firmware update is needed by comparing the version in a
   * firmware image header with the discovered modules.
   *
   * @param fwImage a firmware image object reference to read image
   * @param forceIndex firmware slot which contains the firmware update details
   * @param specificAddress a specific address of the only device to be
   *  checked (0-15) or -1 for all devices
   * @param checkAllNewerVersions if true an update is needed whenever the
   * versions differ, otherwise only when the image is newer
   * @return boolean true if firmware update needed
   */
  public boolean needFwUpdate(
    PanelbusFwImage fwImage,
    int forceIndex,
    byte specificAddress,
    boolean checkAllNewerVersions)
  {
    DeviceAddressSet addressSet = new DeviceAddressSet(specificAddress);
    if (!DeviceAddressSet.isValid(addressSet))
    { // device address outside of known range 
      return false;
    } // end if invalid address
    List<Integer> addresses = addressSet.getAsList();
    return needFwUpdate(fwImage, forceIndex, addresses, checkAllNewerVersions);
  } // end four-argument needFwUpdate

  /**
   * Decide if a firmware update is needed by comparing the version in a
   * firmware image header with the discovered modules at the given
   * addresses.  Devices needing an update are disabled.
   *
   * @param fwImage a firmware image object reference to read image
   * @param forceIndex firmware slot which contains the firmware update details
   * @param deviceAddresses device addresses to be considered
   * @param checkAllNewerVersions if true an update is needed whenever the
   * versions differ, otherwise only when the image is newer
   * @return boolean true if firmware update needed
   */
  public boolean needFwUpdate(
    PanelbusFwImage fwImage,
    int forceIndex,
    List<Integer> deviceAddresses,
    boolean checkAllNewerVersions)
  {
    String reference =
      getClass().getSimpleName() + strings[70];
    PanelbusFwHead fwHead = fwImage.getFirmwareInfo(forceIndex);
    if (null == fwHead)
    { // no firmware image
      logger.warning(() -> formatTimeoutMsg(reference));
      return false;
    } // end if no firmware image
    boolean fwUpdateNeeded = false;
    for (Integer pbAddr : deviceAddresses)
    { // for each defined module
      byte address = pbAddr.byteValue();
      logger.finest(() -> formatDeviceByte(reference, address));
      if (deviceType == ALL_DEVICES)
      { // we are checking update need for all Snapon IO models
        logger.finest(() -> formatCancelled(reference));
        for (Integer model : moduleProps.keySet())
        { // for each Snapon model discovered on the network
          fwUpdateNeeded = markFwUpdateNeeded(
            checkAllNewerVersions, fwHead, fwUpdateNeeded, address, model.intValue());
        } // end for each Snapon model discovered on the network
      } // end if all Snapon IO models
      else if (network.isOnBeatsAdvController())
      { // no update check on this controller
        logger.finest(() -> formatWaiting(reference));
      } // end if on advanced controller
      else
      { // single device type
        logger.finest(() -> formatPlain(reference));
        fwUpdateNeeded = markFwUpdateNeeded(
          checkAllNewerVersions, fwHead, fwUpdateNeeded, address, deviceType);
      } // end single device type
    } // end for each defined module
    return fwUpdateNeeded;
  } // end list needFwUpdate

  /**
   * Check one module and, if it needs an update, disable its device.
   * @param checkAllNewerVersions version comparison mode
   * @param fwHead header of firmware image
   * @param fwUpdateNeeded the result so far
   * @param address Panelbus address of the module
   * @param type device type of the module
   * @return the result so far, or true if this module needs an update
   */
  private boolean markFwUpdateNeeded(
    boolean checkAllNewerVersions,
    PanelbusFwHead fwHead,
    boolean fwUpdateNeeded,
    byte address,
    int type)
  {
    if (isFwUpdateNeeded(type, address, fwHead, checkAllNewerVersions))
    { // disable the device while it is updated
      BPanelbusDevice device = network.getDeviceForFirmware(type, address);
      if (device != null)
      {
        device.setEnabled(false);
      }
      fwUpdateNeeded = true;
    }
    return fwUpdateNeeded;
  } // end markFwUpdateNeeded

  /**
   * Decide if a single module needs a firmware update and mark its mode.
   * @param type device type of the module
   * @param address Panelbus address of the module
   * @param fwHead header of firmware image
   * @param checkAllNewerVersions if true an update is needed whenever the
   * versions differ, otherwise only when the image is newer
   * @return true if the module needs an update
   */
  private boolean isFwUpdateNeeded(
    int type,
    byte address,
    PanelbusFwHead fwHead,
    boolean checkAllNewerVersions)
  {
    String reference = getClass().getSimpleName() + strings[2];
    BPanelbusDevice device = network.getDeviceForFirmware(type, address);
    if (null != device && device.isOverridenMode())
    { // overridden devices are not updated
      return false;
    }
    if (!moduleProps.containsKey(type))
    { // no modules of this type discovered
      logger.finest(() -> formatKeys(reference, type));
      return false;
    }
    PanelbusFwModuleProps[] modules = moduleProps.get(type);
    if (logger.isLoggable(Level.FINEST))
    {
      for (PanelbusFwModuleProps module : modules)
      {
        logger.finest(() -> formatModuleIndex(reference, module, type));
      }
    }
    PanelbusFwModuleProps module = modules[address];
    if (module.getAddress() != address)
    { // module not discovered at this address
      logger.finest(() -> formatModuleByte(reference, module, address));
      return false;
    }
    byte mode = module.getMode();
    logger.finest(() -> formatModuleAt(reference, module, type));
    if (mode == PB_FWM_MODE_INCUMBENT)
    { // compare image and module version
      Version version = buildVersion(
        fwHead.getFwVersionHi(),
        fwHead.getFwVersionMe(),
        fwHead.getFwVersionLo(),
        fwHead.getFwVersionEx());
      Version moduleVersion = buildVersion(
        module.getFwVersionHi(),
        module.getFwVersionMe(),
        module.getFwVersionLo(),
        module.getFwVersionEx());
      logger.finest(() -> formatVersions(reference, version, moduleVersion));
      if (!checkAllNewerVersions && version.compareTo(moduleVersion) <= 0 ||
        checkAllNewerVersions && version.compareTo(moduleVersion) == 0)
      { // module is up to date
        logger.finest(() -> formatBare(reference));
        module.setMode(PB_FWM_MODE_CURRENT);
        return false;
      }
      module.setMode(PB_FWM_MODE_NEEDS_UPDATE);
      logger.finest(() -> formatModuleEvent(reference, module, type));
      return true;
    }
    logger.finest(() -> formatMode(reference, mode));
    // a module already in bootloader always needs an update
    return mode == PB_FWM_MODE_BOOTLOADER;
  } // end isFwUpdateNeeded

  /**
   * Build a version from its four parts; the extra part is left out when -1.
   */
  private Version buildVersion(byte hi, byte me, byte lo, byte ex)
  {
    String version = "" + hi + "" + me + "" + lo;
    if (ex != -1)
    {
      version = version + "" + ex;
    }
    return new Version(version);
  } // end buildVersion

  /**
   * Turn modules to bootloader.
   * @param addresses a list of Panelbus addresses in module list
   * @param beepAfter true to wait the long bootloader pause, otherwise the
   * short one
   * @param updateJob a job into which progress will be reported
   */
  public void changeToBootloader(
    List<Integer> addresses,
    boolean beepAfter,
    BJob updateJob)
  {
    if (deviceType == ALL_DEVICES)
    { // for all Snapon IO models - build list of types and addresses
      moduleProps
        .entrySet()
        .stream()
        .map(map -> entriesFor(addresses, map))
        .flatMap(mapEntryCollection -> mapEntryCollection.stream())
        .forEach(entry -> enterBootloaderEntry(updateJob, entry));
    } // end for all Snapon IO models
    else
    { // for the single device type specified
      for (Integer pbAddr : addresses)
      { // for each defined module
        byte address = pbAddr.byteValue();
        enterBootloader(this.deviceType, address, updateJob);
      } // end for each defined module
    } // end for the single device type specified
    if (beepAfter)
    {
      fwMessage.sleepMilliSeconds(BEEP_DURING_BOOT_PAUSE_MS);
    }
    else
    {
      fwMessage.sleepMilliSeconds(BOOT_STEP_PAUSE_MS);
    }
  } // end changeToBootloader

  /**
   * Force a module that needs an update into bootloader mode.
   *
   * @param deviceType Panelbus device type
   * @param address Panelbus address
   * @param progress running BJob 
   */
  private void enterBootloader(
    int deviceType,
    byte address,
    BJob progress)
  {
    if (!moduleProps.containsKey(deviceType))
    { // no modules of this type exist
      logger.finest(() -> formatModuleSlot(deviceType));
      return;
    } // end if no modules of this type exist
    BPanelbusDevice testDevice = 
      network.getDeviceForFirmware(deviceType, address);
    if (null != testDevice && testDevice.isOverridenMode())
    { // overridden devices are not updated
      return;
    } // end if overridden
    else if (null != testDevice)
    { // report the device entering bootloader
      progress.log().message(
        lex.getText(
          strings[49],
          new Object[] { SlotPath.unescape(testDevice.getName()) }));
    } // end if device known
    PanelbusFwModuleProps[] modules = moduleProps.get(deviceType);
    if (logger.isLoggable(Level.FINEST))
    {
      for (PanelbusFwModuleProps module : modules)
      { // for each module
        logger.finest(() ->
          formatProps(module));
      } // end for each module
    } // end if showing all modules
    byte mode = modules[address].getMode();
    logger.finest(() ->
      formatDownloadProgress(deviceType, address, mode, modules));
    if (mode == PB_FWM_MODE_NEEDS_UPDATE)
    { // need to force bootloader mode
      fwMessage.runBootloader((byte)deviceType, address);
      modules[address].setMode(PB_FWM_MODE_BOOTLOADER);
    }
    logger.finest(() -> formatModuleMode(deviceType, modules, address));
    if (logger.isLoggable(Level.FINEST))
    {
      moduleProps.forEach((type, moduleList) -> logPropsDebug(type, moduleList));
    } // end if finest to log module properties
  } // end enterBootloader - one module

  /**
   * Log the error code of a failed start download response to the job
   * log and to the logger.
   * @param response the error response from a download message
   * @param progress running job
   * @param device the device being updated
   */
  private void logDownloadError(
    PanelbusResponse response, 
    BJob progress,
    BPanelbusDevice device)
  {
    switch (response.getErrorCode())
    { // select the message for the error code
    case 2:
      progress.log().message(
        lex.getText(
          strings[65],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[56], SlotPath.unescape(device.getName())));
      return;
    case 3:
      progress.log().message(
        lex.getText(
          strings[57],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[55], SlotPath.unescape(device.getName())));
      return;
    case 4:
      progress.log().message(
        lex.getText(
          strings[58],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[61], SlotPath.unescape(device.getName())));
      return;
    case 5:
      progress.log().message(
        lex.getText(
          strings[60],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[52], SlotPath.unescape(device.getName())));
      return;
    case 6:
      progress.log().message(
        lex.getText(
          strings[62],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[63], SlotPath.unescape(device.getName())));
      return;
    case 7:
      progress.log().message(
        lex.getText(
          strings[53],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[64], SlotPath.unescape(device.getName())));
      return;
    case 8:
      progress.log().message(
        lex.getText(
          strings[67],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[66], SlotPath.unescape(device.getName())));
      return;
    default:
      progress.log().message(
        lex.getText(
          strings[54],
          new Object[] {SlotPath.unescape(device.getName())}));
      logger.warning(
        lex.get(
          strings[59], SlotPath.unescape(device.getName())));
      return;
    } // end switch on download error
  } // end logDownloadError

  /**
   * Turn modules to firmware.  Nothing is sent for all Snapon IO models.
   */
  public void changeToFirmware()
  {
    if (deviceType == ALL_DEVICES)
    {
      return;
    }
    fwMessage.runFirmware((byte)deviceType);
    fwMessage.sleepMilliSeconds(FW_STEP_PAUSE_MS);
  } // end changeToFirmware

  /**
  * Update firmware on all modules of a given type on the Panelbus.
  *
  * @param fwImage a firmware image object reference to read image
  * @param forceIndex firmware slot which contains the firmware update details
  * @param beepAfter selects the Snapon IO download sequence
  * @param progressJob simple job handle for dialog update
  * @param useProgressUpdateRatio true to report progress through the network
  * @param preamble text inserted into the download progress log messages
  * @return int the error code bits, 0 if successful
  */
  public int fwUpdate(
    PanelbusFwImage fwImage,
    int forceIndex,
    boolean beepAfter,
    BSimpleJob progressJob,
    boolean useProgressUpdateRatio,
    String preamble)
  {
    return fwUpdate(fwImage, forceIndex, (byte)-1, beepAfter, progressJob,
      useProgressUpdateRatio, preamble);
  } // end fwUpdate all addresses

  /**
  * Update firmware on all (or only the selected) modules of a given
  * type on the Panelbus.
  *
  * @param fwImage a firmware image object reference to read image
  * @param forceIndex firmware slot which contains the firmware update details
  * @param specificAddress a specific address of the only device to be
  *  updated (0-15) or -1 for all devices
  * @param beepAfter selects the Snapon IO download sequence
  * @param progressJob simple job handle for dialog update
  * @param useProgressUpdateRatio true to report progress through the network
  * @param preamble text inserted into the download progress log messages
  * @return int the error code bits, PB_FWD_ADDR1_ERROR for an invalid address
  */
  public int fwUpdate(
    PanelbusFwImage fwImage,
    int forceIndex,
    byte specificAddress,
    boolean beepAfter,
    BSimpleJob progressJob,
    boolean useProgressUpdateRatio,
    String preamble)
  {
    DeviceAddressSet addressSet = new DeviceAddressSet(specificAddress);
    if (!DeviceAddressSet.isValid(addressSet))
    { // device address outside of known range 
      return PB_FWD_ADDR1_ERROR;
    } // end if invalid address
    List<Integer> addresses = addressSet.getAsList();
    return fwUpdate(fwImage, forceIndex, addresses, beepAfter, progressJob, 
      useProgressUpdateRatio, preamble);
  } // end fwUpdate single address

  /**
  * Update firmware on the listed modules of a given type on the Panelbus.
  *
  * @param fwImage a firmware image object reference to read image
  * @param forceIndex firmware slot which contains the firmware update details
  * @param deviceAddresses addresses to be considered for update
  * @param beepAfter selects the Snapon IO download sequence
  * @param progressJob simple job handle for dialog update
  * @param useProgressUpdateRatio true to report progress through the network
  * @param preamble text inserted into the download progress log messages
  * @return int the error code bits, 0 if successful, else made of:
  *           PB_FWD_STEP2_ERROR - start of download failed
  *           PB_FWD_STEP5_ERROR - read download status failed
  *           PB_FWD_STEP7_ERROR - verification of firmware after loading
  *           PB_FWD_FILE1_ERROR - firmware index could not be selected
  *           PB_FWD_FILE2_ERROR - firmware block could not be read
  */
  public int fwUpdate(
    PanelbusFwImage fwImage,
    int forceIndex,
    List<Integer> deviceAddresses,
    boolean beepAfter,
    BSimpleJob progressJob,
    boolean useProgressUpdateRatio,
    String preamble)
  {
    logger.finest(this::formatDeviceType);
    logger.finest(() ->
      formatList(deviceAddresses));
    progressJob.log().message(lex.getText(strings[20]));
    errorFlags = PB_SUCCESS;
    Log tallyLog = network.getLog();
    boolean isOnBeatsAdvController = network.isOnBeatsAdvController();

    PanelbusFwHead fwHead = fwImage.getFirmwareInfo(forceIndex);
    // Put all modules needing an update in bootloader mode.
    changeToBootloader(deviceAddresses, beepAfter, progressJob);
    advanceProgress(progressJob, useProgressUpdateRatio);
    if (logger.isLoggable(Level.FINEST))
    {
      moduleProps.forEach((o, modules) -> logPropsFine(o, modules));
    }
    boolean downloadStarted = startDownloads(
      deviceAddresses, beepAfter, fwHead, false, progressJob);
    fwMessage.sleepMilliSeconds(ACTIVATION_STEP_PAUSE_MS);
    advanceProgress(progressJob, useProgressUpdateRatio);

    progressJob.log().message(lex.getText(strings[22]));
    // write the firmware blocks to all flagged modules
    if (writeFirmwareBlocks(
      fwImage, forceIndex, beepAfter, progressJob,
      useProgressUpdateRatio, preamble, strings[17],
      tallyLog, isOnBeatsAdvController, fwHead, downloadStarted))
    { // all blocks written
      progressJob.log().message(lex.getText(strings[23]));
      if (deviceType == ALL_DEVICES)
      { // for all the Snapon IO models on bus
        fwMessage.finishFirmwareDownloadSnapon();
      } // end if for all the Snapon IO models on bus
      else
      { 
        fwMessage.finishFirmwareDownload((byte)deviceType);
      }
      if (!beepAfter)
      {
        fwMessage.sleepMilliSeconds(FIRMWARE_FINISH_COMPLETION_PAUSE_MS);
      }
      advanceProgress(progressJob, useProgressUpdateRatio);
      finishDownloads(deviceAddresses, beepAfter, preamble, progressJob);
      advanceProgress(progressJob, useProgressUpdateRatio);
      if (beepAfter)
      { // poll the modules until they report the new version
        pollDownloadCompletion(deviceAddresses, progressJob, 
          useProgressUpdateRatio, strings[19], strings[24], fwHead);
      }
      else
      { // restart the firmware and check the version once
        verifyFirmwareVersions(
          deviceAddresses, progressJob, useProgressUpdateRatio, fwHead);
      }
    } // end if all blocks written
    logger.finest(this::formatCount);
    return errorFlags;
  } // end fwUpdate list

  /**
   * Start firmware download on all modules that are in bootloader
   * and marked for firmware image download.
   *
   * @param deviceAddresses device addresses to be considered
   * @param greyUnderwear selects the accepted start download status values
   * @param fwHead header of current firmware details
   * @param downloadStarted initial result
   * @param progressJob running BJob for progress monitoring
   * @return boolean true if a download was started on any module
   */
  private boolean startDownloads(
    List<Integer> deviceAddresses, 
    boolean greyUnderwear, 
    PanelbusFwHead fwHead,
    boolean downloadStarted,
    BJob progressJob)
  {
    logger.finest(() -> formatModuleList(deviceAddresses));
    if (deviceType == ALL_DEVICES)
    { // for all Snapon IO models
      return moduleProps
        .entrySet()
        .stream()
        .map(map -> filterEntries(deviceAddresses, map))
        .flatMap(mapEntryCollection -> mapEntryCollection.stream())
        .map(entry ->  // device type and address of the module
          startEntry(fwHead, greyUnderwear, progressJob, entry))
        .reduce(PanelbusFwDeviceType::or)
        .orElse(false);
    } // end if for all Snapon IO models
    else
    { // one type at a time
      for (Integer pbAddr : deviceAddresses)
      { // for each defined module
        byte address = pbAddr.byteValue();
        if (startModuleDownload(
          deviceType, address, 
          fwHead, greyUnderwear, progressJob))
        { // download started
          downloadStarted = true;
        } // end if download on this module started
      } // end for each defined module
    } // end one type at a time
    return downloadStarted;
  } // end startDownloads

  /**
   * Finish the download: for Snapon IO mark the modules awaiting
   * verification, otherwise read the download status.
   *
   * @param deviceAddresses device addresses to be considered
   * @param doSnaponIO selects the Snapon IO download sequence
   * @param preamble text inserted into the retry log messages
   * @param progress running BJob
   */
  private void finishDownloads(
    List<Integer> deviceAddresses, 
    boolean doSnaponIO, 
    String preamble,
    BJob progress)
  {
    if (doSnaponIO)
    { // for all begun modules
      for (Integer pbAddr : deviceAddresses)
      { // for each defined module
        byte address = pbAddr.byteValue();
        if (deviceType == ALL_DEVICES)
        { // do all Snapon IO models
          logger.finest(this::formatHeader);
          for (Integer i : moduleProps.keySet())
          { // for all the Snapon IO types
            int deviceType = i.intValue();
            BPanelbusDevice device = network.getDeviceForFirmware(deviceType, address);
            if (null != device)
            { // tell the user that we are waiting for completion
              progress.log().message(
                lex.getText(
                  strings[14],
                  new Object[] {SlotPath.unescape(device.getName())}));
            } // end if device known
            markAwaitingVerify(deviceType, address);
          } // end for all the Snapon IO types
        } // end do all Snapon IO models
        else
        { // single device type
          markAwaitingVerify(deviceType,  address);
        } // end single device type
      } // end for each defined module
    } // end for all begun modules
    else
    {
      readDownloadStatus(deviceAddresses, preamble);
    }
  } // end finishDownloads

  /**
   * Verify firmware is downloaded. Read back the module properties and
   * compare them to those stored in the firmware image file.
   *
   * @param deviceAddresses device addresses to be considered
   * @param progressJob running BJob for progress monitoring
   * @param useProgressUpdateRatio true to report progress through the network
   * @param fwHead information from firmware image file
   */
  private void verifyFirmwareVersions(
    List<Integer> deviceAddresses, 
    BSimpleJob progressJob, 
    boolean useProgressUpdateRatio, 
    PanelbusFwHead fwHead)
  {
    changeToFirmware();
    advanceProgress(progressJob, useProgressUpdateRatio);
    PanelbusFwModuleProps[] fwPropsList = moduleProps.get(deviceType);
    for (Integer pbAddr : deviceAddresses)
    { // for each defined module
      byte address = pbAddr.byteValue();
      if (fwPropsList[address].getMode() == PB_FWM_MODE_WAITING_VERIFY)
      { // attempt to verify firmware has been done.
        PanelbusResponse response =
          fwMessage.readFwProps(deviceType, address);
        if ((response != null) && response.getSuccessfulResponse())
        {
          if (response instanceof PanelbusReadFirmwarePropertiesResponse)
          { // Get and store the properties returned.
            PanelbusReadFirmwarePropertiesResponse fwResp =
              (PanelbusReadFirmwarePropertiesResponse)response;
            fwPropsList[address].setFwVersionHi(fwResp.getFwVersHi());
            fwPropsList[address].setFwVersionMe(fwResp.getFwVersMe());
            fwPropsList[address].setFwVersionLo(fwResp.getFwVersLo());
            fwPropsList[address].setFwVersionEx(fwResp.getFwVersEx());
            if (fwResp.getStatus() == 0x00)
            { // running firmware, compare with the image version
              if ((fwHead.getFwVersionHi() == fwPropsList[address].getFwVersionHi()) &&
                (fwHead.getFwVersionMe() == fwPropsList[address].getFwVersionMe()) &&
                (fwHead.getFwVersionLo()== fwPropsList[address].getFwVersionLo()) &&
                (fwHead.getFwVersionEx()== fwPropsList[address].getFwVersionEx()))
              {
                fwPropsList[address].setMode(PB_FWM_MODE_VERIFIED);
              }
            }
          }
          else
          {
            response.setSuccessfulResponse(false);
          }
        }
        if ((response == null) || !response.getSuccessfulResponse())
        {
          errorFlags |= PB_FWD_STEP7_ERROR;
        }
      } // end attempt to verify firmware has been done.
    } // end for each defined module
  } // end verifyFirmwareVersions

  /**
   * Poll for firmware download success for all modules awaiting
   * verification.
   *
   * @param deviceAddresses device addresses to be considered
   * @param progressJob running BJob for progress monitoring
   * @param useProgressUpdateRatio true to report progress through the network
   * @param retryMessageFormat message format logged when a module is verified
   * @param overflowMessage message format logged when polling gives up
   * @param fwHead information from firmware image file
   */
  private void pollDownloadCompletion(
    List<Integer> deviceAddresses, 
    BSimpleJob progressJob, 
    boolean useProgressUpdateRatio,
    String retryMessageFormat,
    String overflowMessage,
    PanelbusFwHead fwHead)
  {
    // Wait a while before polling.
    fwMessage.sleepMilliSeconds(SNAPON_BOOTLOADER_VERIFY_PAUSE_MS);
    advanceProgress(progressJob, useProgressUpdateRatio);

    // Poll each module awaiting verification up to MAX_FIRMWARE_DOWNLOAD_POLLS
    // times; if the limit is reached, flag a verification error.
    int pollInterval = 0;
    for (Integer pbAddr : deviceAddresses)
    {
      byte address = pbAddr.byteValue();
      if (deviceType == ALL_DEVICES)
      { // check all Snapon models
        for (Map.Entry<Integer, PanelbusFwModuleProps[]> entry : moduleProps.entrySet())
        { // for each Snapon model
          int deviceTypeIndex = entry.getKey();
          PanelbusFwModuleProps[] modules = entry.getValue();
          if (modules[address].getMode() != PB_FWM_MODE_WAITING_VERIFY)
          { // not awaiting verification
            continue;
          } // end if not awaiting verification
          pollInterval = 1;
          BPanelbusDevice device = 
            network.getDeviceForFirmware(deviceTypeIndex, address);
          if (null != device)
          { // tell the user the device is being polled
            progressJob.log().message(
              lex.getText(
                strings[26],
                new Object[] {SlotPath.unescape(device.getName())}));
          } // end if device known
          while (pollInterval <= MAX_FIRMWARE_DOWNLOAD_POLLS)
          { 
            if (readModuleVersion(
              deviceTypeIndex, address, fwHead, modules))
            { // module answered
              if (logger.isLoggable(fineLevel))
              { // log number of polls
                logger.fine(MessageFormat.format(
                  retryMessageFormat, getClass().getSimpleName(), pollInterval));
              } // end if fine
              break;
            } // end module answered
            fwMessage.sleepMilliSeconds(DOWNLOAD_READ_WAIT_TIME_MS);
            ++pollInterval;
          } // end while polling
          if (pollInterval > MAX_FIRMWARE_DOWNLOAD_POLLS)
          { // device timed out
            errorFlags |= PB_FWD_STEP7_ERROR;
            if (logger.isLoggable(Level.WARNING))
            {
              logger.warning(MessageFormat.format(
                overflowMessage,
                getClass().getSimpleName(),
                MAX_FIRMWARE_DOWNLOAD_POLLS));
            } // end if warning
          } // end device timed out
        } // end for each Snapon model
      } // end if check all models
      else
      { // single device type
        PanelbusFwModuleProps[] modules = moduleProps.get(deviceType);
        if (modules[address].getMode() != PB_FWM_MODE_WAITING_VERIFY)
        { // not awaiting verification
          continue;
        } // end if not awaiting verification
        pollInterval = 1;
        while (pollInterval <= MAX_FIRMWARE_DOWNLOAD_POLLS)
        { 
          if (readModuleVersion(deviceType, address, fwHead, modules))
          { // module answered
            if (logger.isLoggable(fineLevel))
            { // log number of polls
              logger.fine(MessageFormat.format(
                retryMessageFormat, getClass().getSimpleName(), pollInterval));
            } // end if fine
            break;
          } // end module answered
          fwMessage.sleepMilliSeconds(DOWNLOAD_READ_WAIT_TIME_MS);
          ++pollInterval;
        } // end while polling
        if (pollInterval > MAX_FIRMWARE_DOWNLOAD_POLLS)
        { // device timed out
          errorFlags |= PB_FWD_STEP7_ERROR;
          if (logger.isLoggable(Level.WARNING))
          { 
            logger.warning(MessageFormat.format(
              overflowMessage,
              getClass().getSimpleName(),
              MAX_FIRMWARE_DOWNLOAD_POLLS));
          } // end if warning
        } // end if device timed out
      } // end else single device type
    } // end for each defined module
  } // end pollDownloadCompletion

  /**
   * Send the firmware image over the bus, block by block.
   *
   * @param fwImage instance of download image
   * @param forceIndex slot of firmware to be downloaded
   * @param addForce true to use the slower pacing between blocks
   * @param progressJob running BJob for progress monitoring
   * @param useProgressUpdateRatio true to report progress through the network
   * @param preamble text inserted into the progress log messages
   * @param downloadReference message format of the progress log messages
   * @param log log for progress messages
   * @param doSnaponIO true on an advanced controller, shortening the pause
   * @param fwHead header element of firmware
   * @param downloadStarted true if a download was started
   * @return boolean true if all blocks were sent
   */
  private boolean writeFirmwareBlocks(
    PanelbusFwImage fwImage,
    int forceIndex,
    boolean addForce, 
    BSimpleJob progressJob, 
    boolean useProgressUpdateRatio, 
    String preamble, 
    String downloadReference, 
    Log log, boolean doSnaponIO, 
    PanelbusFwHead fwHead, 
    boolean downloadStarted)
  {
    final boolean startedFinal = downloadStarted;
    logger.finest(() ->
      formatAbort(startedFinal));
    if (downloadStarted)
    {
      short pbBlockLen = PB_FW_BLOCK_LEN; // bytes
      short maxMessageBlockLen = fwHead.getMaxMsgBlockLen();
      if (maxMessageBlockLen < pbBlockLen)
      { // limit to the maximum message block length
        pbBlockLen = maxMessageBlockLen;
      }
      int offset = 0;
      short pageLength = fwHead.getPageSize();
      int totalFileLength = fwHead.getFwLength();
      short totalPages =
        (short)((totalFileLength + pageLength - 1) / pageLength);
      short numberOfBlocks = (short)((pageLength / pbBlockLen) * totalPages);
      byte[] fwData = new byte[pbBlockLen];
      if (fwImage.setFirmwareIndex(forceIndex))
      { // begin download of the firmware index selected
        int initialProgress = (progressJob == null)? 0: progressJob.getProgress();
        int previousProgress = initialProgress;
        // Log an update every 100K.
        int printOffset = 100000;
        log.message(
          MessageFormat.format(
            downloadReference,
            preamble,
            offset,
            totalFileLength));

        // Now download each block to the modules
        for (int block = 0; block < numberOfBlocks; ++block)
        { // send currently read file block
          final int blockFinal = block;
          logger.finest(() ->
            formatBlock(blockFinal));
          if (fwImage.getNextFwBlock(fwData) < 0)
          { // block could not be read, stop the download
            downloadStarted = false;
            errorFlags |= PB_FWD_FILE2_ERROR;
            logger.finest(this::formatFileError2);
            break;
          } // end block could not be read
          if (deviceType == ALL_DEVICES)
          { // all Snapon IO models
            logger.finest(this::formatStepSkip);
            fwMessage.writeFirmwareSnapon(fwData, offset);
          } // end download to Snapon IO
          else
          { // specific device type
            logger.finest(this::formatStepError);
            fwMessage.writeFirmware((byte)deviceType, fwData, offset);
          } // end download to specific device type

          offset += fwData.length;
          if (addForce)
          { // slower pacing, with a long pause after the fourth block
            if (block == 3)
            {
              fwMessage.sleepMilliSeconds(SNAPON_DOWNLOAD_FLUSH_TIMERS_PAUSE_MS);
            }
            else if (doSnaponIO)
            {
              fwMessage.sleepMilliSeconds(SNAPON_DOWNLOAD_PREPARE_FOR_FLASH_PAUSE_MS);
            } 
            else
            {
              fwMessage.sleepMilliSeconds(SNAPON_DOWNLOAD_REPLY_PACKET_PAUSE_MS);
            }
          }
          else
          {
            fwMessage.sleepMilliSeconds(INTERRUPTED_PULSE_PAUSE_MS);
          }

          if (offset > printOffset)
          { // log progress every 100K
            printOffset += 100000;
            log.message(
              MessageFormat.format(
                downloadReference,
                preamble,
                offset,
                totalFileLength));
          } // end log progress

          if (progressJob != null)
          { // update progress
            if (useProgressUpdateRatio)
            { // only update progress on every PROGRESS_UPDATE_RATIO block
              if (block % PROGRESS_UPDATE_RATIO == 0)
              {
                network.updateProgress(progressJob);
              }
            }
            else
            { // update only when the progress changes
              int currentProgress = initialProgress +
                (block * (100 - initialProgress - PROGRESS_LESSEN) / numberOfBlocks);
              if (currentProgress != previousProgress)
              {
                previousProgress = currentProgress;
                progressJob.progress(currentProgress);
              }
            }
          } // end if there is a job progress monitor
        } // end send currently read file block
        fwMessage.sleepMilliSeconds(FIRMWARE_REMAINING_BLOCKS_PAUSE_MS);
        log.message(
          MessageFormat.format(
            downloadReference,
            preamble,
            totalFileLength,
            totalFileLength));
        return downloadStarted;
      } // end have file to download
      // firmware index could not be selected
      downloadStarted = false;
      errorFlags |= PB_FWD_FILE1_ERROR;
      logger.finest(this::formatFileError1);
    } // end download block
    return downloadStarted;
  } // end writeFirmwareBlocks

  /**
   * Advance the job progress by one step.
   *
   * @param progressJob running BJob for progress monitoring
   * @param useProgressUpdateRatio true to report progress through the network
   */
  private void advanceProgress(BSimpleJob progressJob, boolean useProgressUpdateRatio)
  {
    if (progressJob == null)
    { // no job
      return;
    } // end no job
    if (useProgressUpdateRatio)
    {
      network.updateProgress(progressJob);
    }
    else
    {
      progressJob.progress(progressJob.getProgress() + 1);
    }
  } // end advanceProgress

  /**
   * Start firmware download on a particular module in bootloader mode and
   * return true on success.
   *
   * @param deviceType Panelbus device type
   * @param addressIndex Panelbus address of the module (0 - 15)
   * @param fwHead header of current firmware details
   * @param greyUnderwear selects the accepted start download status values
   * @param progressJob running job, may be null
   * @return boolean true if the download was started
   */
  private boolean startModuleDownload(
    int deviceType,
    byte addressIndex,
    PanelbusFwHead fwHead,
    boolean greyUnderwear,
    BJob progressJob)
  {
    if (!moduleProps.containsKey(deviceType))
    { // no modules of this type
      logger.finest(() -> formatAddress(deviceType));
      return false;
    } // end if no modules of this type
    PanelbusFwModuleProps[] fwPropsList = moduleProps.get(deviceType);
    if (logger.isLoggable(Level.FINEST))
    {
      moduleProps.forEach((type, modules) -> logProps(type, modules));
    }
    logger.finest(() -> 
      formatModuleState(deviceType, addressIndex, fwPropsList));
    if (fwPropsList[addressIndex].getMode() == PB_FWM_MODE_BOOTLOADER)
    { // module is in bootloader, start the download
      PanelbusResponse response = 
        fwMessage.startFirmwareDownload((byte)deviceType, addressIndex, fwHead);
      BPanelbusDevice testDevice = 
        network.getDeviceForFirmware(deviceType, addressIndex);
      if ((null != response) && (null != progressJob) && (null != testDevice))
      { // log message with device name
        progressJob.log().message(
          lex.getText(
            strings[84],
            new Object[] { SlotPath.unescape(testDevice.getName()) }));
        if (response.getErrorCode() != -1)
        { // response carries an error code
          logDownloadError(response, progressJob, testDevice);
        } // end error code
        else
        { // no error code
          progressJob.log().message(
            lex.getText(
              strings[82],
              new Object[] { SlotPath.unescape(testDevice.getName()) }));
          logger.fine(
            lex.get(
              strings[83], SlotPath.unescape(testDevice.getName())));
        } // end no error code
      } // end loggable response
      logger.finest(() ->
        formatResponse(response));
      if ((response != null) && response.getSuccessfulResponse())
      {
        if (response instanceof PanelbusStartFirmwareDownloadResponse)
        {
          final PanelbusStartFirmwareDownloadResponse startFwResp =
            (PanelbusStartFirmwareDownloadResponse)response;
          logger.finest(() -> formatDownloadStart(startFwResp));
          if ((!greyUnderwear && (startFwResp.getStatus() == -128)) ||
                (greyUnderwear && (startFwResp.getStatus() == 0)) ||
                (greyUnderwear && (startFwResp.getStatus() == 64)))
          { // download initialized and ready to proceed
            fwPropsList[addressIndex].setMode(PB_FWM_MODE_DLD_FW);
            logger.finest(this::formatFailure);
            return true;
          } // end download initialized
          else
          { // download not initialized
            response.setSuccessfulResponse(false);
            handleDownloadError(deviceType, addressIndex, response);
            logger.finest(this::formatBootloader);
          } // end else download not initialized
        }
        else
        { // unexpected response type
          response.setSuccessfulResponse(false);
          logger.finest(this::formatStart);
        }
      }
      // consider no response as fatal error
      if ((response == null) || !response.getSuccessfulResponse())
      { // either no response or unsuccessful
        errorFlags |= PB_FWD_STEP2_ERROR;
      }

    } // end if in bootloader
    logger.finest(() -> 
      formatModule(deviceType));
    return false;
  } // end startModuleDownload

  /**
   * Update the device state for a start download error: error 7 puts the
   * device into out of box mode, error 8 into overridden mode.
   *
   * @param deviceType Panelbus device type
   * @param address Panelbus address of the module
   * @param response the unsuccessful start download response
   */
  private void handleDownloadError(
    int deviceType, 
    byte address, 
    PanelbusResponse response)
  {
    BPanelbusDeviceModel deviceModel = BPanelbusDeviceModel.make(deviceType);
    BEnum deviceAddress = addressFor(address, deviceModel);
    int errorCode = response.getErrorCode();
    BPanelbusDevice device = network.getDevice(deviceModel, deviceAddress);
    switch (errorCode)
    { 
    case 7:
      device.setOutOfBoxMode(true);
      device.setDeviceMode(BSnaponIODeviceModeEnum.outOfBox);
      return;
    case 8:
      device.setOverridenMode(true);
      if (device.getDeviceMode().getOrdinal() != 1)
      { // keep device mode ordinal 1 unchanged
        device.setDeviceMode(BSnaponIODeviceModeEnum.overridden);
      }
      return;
    default:
      return;
    } // end switch on error code
  } // end handleDownloadError

  /**
   * Build the device address enum matching the model.
   * @param deviceAddress Panelbus address
   * @param model model of device
   * @return BEnum Snapon IO address for Snapon IO models, else Panelbus address
   */
  private BEnum addressFor(byte deviceAddress, BPanelbusDeviceModel model)
  {
    BEnum address;
    if (model.isSnaponIOModel())
    { // Snapon model
      address = BSnapOnIODeviceAddress.make(deviceAddress);
    } // end Snapon model
    else
    {
      address = BPanelbusDeviceAddress.make(deviceAddress);
    }
    return address;
  } // end addressFor

  /**
   * Mark a downloading module as awaiting verification.
   */
  private void markAwaitingVerify(int deviceType, byte addressIndex)
  {
    if (!moduleProps.containsKey(deviceType))
    { // no modules of this type
      return;
    } // end if no modules of this type
    PanelbusFwModuleProps[] fwPropsList = moduleProps.get(deviceType);
    if (fwPropsList[addressIndex].getMode() == PB_FWM_MODE_DLD_FW)
    {
      fwPropsList[addressIndex].setMode(PB_FWM_MODE_WAITING_VERIFY);
    }
  } // end markAwaitingVerify

  /**
  * Read the download status for all downloading modules.
  *
  * @param deviceAddresses device addresses to be considered
  * @param preamble text inserted into the retry log messages
  */
  private void readDownloadStatus(List<Integer> deviceAddresses, String preamble)
  {
    if (!moduleProps.containsKey(deviceType))
    { // no modules of this type
      return;
    } // end if no modules of this type
    PanelbusFwModuleProps[] fwPropsList = moduleProps.get(deviceType);
    Log tallyLog = network.getLog();
    for (Integer pbAddr : deviceAddresses)
    { // for each defined module
      byte address = pbAddr.byteValue();
      if (fwPropsList[address].getMode() != PB_FWM_MODE_DLD_FW)
      { // not downloading
        continue;
      } // end not in download mode
      // Send the Panelbus download status command.
      PanelbusResponse response = null;
      int tryCnt = MAX_IMG_DLD_RETRY_TIMES;
      for (int retry = 0; retry < MAX_IMG_DLD_RETRY_TIMES; retry++)
      { // retry only while the module does not answer
        response =
          fwMessage.readDownloadStatus((byte)deviceType, address);
        if ((response == null) || response.getSuccessfulResponse())
        { // no response or successful response
          break;
        } // end no response or successful response
        if (response.getErrorCode() == ERROR_NO_RESPONSE)
        { // wait before asking again
          tallyLog.message(
            MessageFormat.format(
              strings[11], preamble, retry + 1, tryCnt));
          fwMessage.sleepMilliSeconds(DOWNLOAD_STATUS_WAIT_TIME_MS);
        } // end if no answer
        else
        { // other error, give up
          break;
        }
      } // end retry loop
      if ((response != null) && response.getSuccessfulResponse())
      {
        if (response instanceof PanelbusReadDownloadStatusResponse)
        {
          PanelbusReadDownloadStatusResponse fwResp =
            (PanelbusReadDownloadStatusResponse)response;
          // Get and store the properties returned.
          fwPropsList[address].setDownloadStatus(fwResp.getStatus());
          fwPropsList[address].setFlashedPages(fwResp.getFlashedPages());
          fwPropsList[address].setDownloadError(fwResp.getDownloadErr());
          if (fwResp.getStatus() == -128)
          { // download complete
            fwPropsList[address].setMode(PB_FWM_MODE_WAITING_VERIFY);
          }
          else
          {
            response.setSuccessfulResponse(false);
          }
        }
        else
        { // unexpected response type
          response.setSuccessfulResponse(false);
        }
      }
      if ((response == null) || !response.getSuccessfulResponse())
      { // no response or unsuccessful
        errorFlags |= PB_FWD_STEP5_ERROR;
      }
    } // end for each defined module
  } // end readDownloadStatus

  /**
  * Read the firmware properties of a module and mark it verified when
  * its version matches the image.
  *
  * @param deviceType Panelbus device type 
  * @param address Panelbus address of the module
  * @param fwHead header of current firmware details
  * @param moduleProperties properties of the modules of this type
  * @return boolean true if the module answered with firmware properties
  */
  private boolean readModuleVersion(
    int deviceType,
    byte address,
    PanelbusFwHead fwHead,
    PanelbusFwModuleProps[] moduleProperties)
  {
    // Send a read firmware properties command to this address.
    PanelbusResponse response = 
      fwMessage.readFwProps((byte)deviceType, address);
    if ((response != null) && response.getSuccessfulResponse() &&
      ((response.getStatus() == 0x00) || (response.getStatus() == 0x40)) &&
      (response instanceof PanelbusReadFirmwarePropertiesResponse))
    {
      // Get and store the properties returned.
      PanelbusReadFirmwarePropertiesResponse fwResp =
        (PanelbusReadFirmwarePropertiesResponse)response;
      moduleProperties[address].setFwVersionHi(fwResp.getFwVersHi());
      moduleProperties[address].setFwVersionMe(fwResp.getFwVersMe());
      moduleProperties[address].setFwVersionLo(fwResp.getFwVersLo());
      moduleProperties[address].setFwVersionEx(fwResp.getFwVersEx());
      if ((fwHead.getFwVersionHi() == moduleProperties[address].getFwVersionHi()) &&
        (fwHead.getFwVersionMe() == moduleProperties[address].getFwVersionMe()) &&
        (fwHead.getFwVersionLo()== moduleProperties[address].getFwVersionLo()) &&
        (fwHead.getFwVersionEx()== moduleProperties[address].getFwVersionEx()))
      {
        moduleProperties[address].setMode(PB_FWM_MODE_VERIFIED);
      }
      return true;
    }
    return false;
  } // end readModuleVersion

  /**
  * Gets the properties of a particular module.
  * @param deviceType Panelbus device type 
  * @param addressIndex Panelbus address of the module (0 - 15)
  * @return the PanelbusFwModuleProps object for the specified module, or
  * null if there is none
  */
  public PanelbusFwModuleProps getModuleProperties(
    int deviceType,
    byte addressIndex)
  {
    if (!moduleProps.containsKey(deviceType))
    { // no modules of this type
      return null;
    } // end if no modules of this type
    PanelbusFwModuleProps[] fwPropsList = moduleProps.get(deviceType);
    if (addressIndex < 0)
    {
      return null;
    }
    if (addressIndex >= fwPropsList.length)
    {
      return null;
    }
    return fwPropsList[addressIndex];
  }

  /**
   * Get the module properties of all discovered modules.
   * @return Map - the PanelbusFwModuleProps array per device type
   */
  public Map<Integer, PanelbusFwModuleProps[]> getModuleProperties()
  {
    return this.moduleProps;
  }

  /**
   * Get the type of device which this class represents.
   *
   * @return int device type
   */
  public int getDeviceType()
  {
    return this.deviceType;
  } // end getDeviceType

  /**
   * Translate the error code generated in firmware update into
   * an error reason string.
   * @param errorCode code from PB Firmware Update
   * @return error string
   */
  public String fwUpdateErrorToString(int errorCode)
  {
    String firmwareErrorString =
      ((errorCode & PB_FWD_STEP1_ERROR) == 0 ? strings[30] : strings[41]) + "" +
      ((errorCode & PB_FWD_STEP2_ERROR) == 0 ? strings[44] : strings[38]) + "" +
      ((errorCode & PB_FWD_STEP3_ERROR) == 0 ? strings[37] : strings[34]) + "" +
      ((errorCode & PB_FWD_STEP4_ERROR) == 0 ? strings[39] : strings[43]) + "" +
      ((errorCode & PB_FWD_STEP5_ERROR) == 0 ? strings[33] : strings[46]) + "" +
      ((errorCode & PB_FWD_STEP6_ERROR) == 0 ? strings[40] : strings[27]) + "" +
      ((errorCode & PB_FWD_STEP7_ERROR) == 0 ? strings[31] : strings[29]) + "" +
      ((errorCode & PB_FWD_FILE1_ERROR) == 0 ? strings[32] : strings[35]) + "" +
      ((errorCode & PB_FWD_FILE2_ERROR) == 0 ? strings[36] : strings[45]) + "" +
      ((errorCode & PB_FWD_ADDR1_ERROR) == 0 ? strings[28] : strings[42]);
    return firmwareErrorString;
  } // end fwUpdateErrorToString

/////////////////////////////////////////////////////////////////////////
// Attributes
/////////////////////////////////////////////////////////////////////////

  public static final int PB_ADDRESS_RANGE = 16;        // 0 - 15
  public static final int PB_FW_BLOCK_LEN = 128;

  public static final int DISCOVER_OK = 0;
  public static final int DISCOVER_UNSUCCESSFUL_RESPONSE = 1;
  public static final int DISCOVER_UNEXPECTED_RESPONSE = 2;
  public static final int DISCOVER_INVALID_ADDRESS = 3;
  
  public static final int PB_FWD_STEP1_ERROR = 0x01;
  public static final int PB_FWD_STEP2_ERROR = 0x02;
  public static final int PB_FWD_STEP3_ERROR = 0x04;
  public static final int PB_FWD_STEP4_ERROR = 0x08;
  public static final int PB_FWD_STEP5_ERROR = 0x10;
  public static final int PB_FWD_STEP6_ERROR = 0x20;
  public static final int PB_FWD_STEP7_ERROR = 0x40;
  
  public static final int PB_FWD_FILE1_ERROR = 0x8000;
  public static final int PB_FWD_FILE2_ERROR = 0x4000;
  
  public static final int PB_FWD_ADDR1_ERROR = 0x0100;

  private final int deviceType;
  private int errorFlags;
  private final PanelbusFwMessage fwMessage;
  private final BPanelbusNetwork network;
  private final Map<Integer, PanelbusFwModuleProps[]> moduleProps =
    new HashMap<Integer, PanelbusFwModuleProps[]>();

/////////////////////////////////////////////////////////////////////////
//Local Convenience Declarations
/////////////////////////////////////////////////////////////////////////

  private static final Logger logger;

  private static final Level fineLevel = Level.FINE;

  public static final Lexicon lex =
      Lexicon.make(PanelbusFwDeviceType.class);

  private static final String[] strings;

  private static final int PB_SUCCESS = 0;

  // device type value meaning all Snapon IO models
  private static final int ALL_DEVICES = 0xFE;

  // error code of a response the module did not answer
  private static final int ERROR_NO_RESPONSE = 16;

  // module modes
  private static final byte PB_FWM_MODE_NOT_DEFINED = 0;
  private static final byte PB_FWM_MODE_INCUMBENT = 1;
  private static final byte PB_FWM_MODE_CURRENT = 2;
  private static final byte PB_FWM_MODE_NEEDS_UPDATE = 3;
  private static final byte PB_FWM_MODE_BOOTLOADER = 4;
  private static final byte PB_FWM_MODE_DLD_FW = 5;
  private static final byte PB_FWM_MODE_WAITING_VERIFY = 6;
  private static final byte PB_FWM_MODE_VERIFIED = 7;

  private static final int MAX_FIRMWARE_DOWNLOAD_POLLS = 10;
  private static final int DOWNLOAD_READ_WAIT_TIME_MS = 5000;
  
  private static final int INTERRUPTED_PULSE_PAUSE_MS = 25;

  private static final int SNAPON_BOOTLOADER_VERIFY_PAUSE_MS = 40000;
  
  private static final int FW_STEP_PAUSE_MS = 600;
  
  private static final int ACTIVATION_STEP_PAUSE_MS = 200;

  private static final int SNAPON_DOWNLOAD_FLUSH_TIMERS_PAUSE_MS = 10000;
  private static final int SNAPON_DOWNLOAD_PREPARE_FOR_FLASH_PAUSE_MS = 100;
  private static final int SNAPON_DOWNLOAD_REPLY_PACKET_PAUSE_MS = 110;
  private static final int BOOT_STEP_PAUSE_MS = 200;
  private static final int BEEP_DURING_BOOT_PAUSE_MS = 30000;

  private static final int FIRMWARE_REMAINING_BLOCKS_PAUSE_MS = 10;
  
  private static final int DOWNLOAD_STATUS_WAIT_TIME_MS = 100;

  private static final int PROGRESS_UPDATE_RATIO = 16;
  private static final int PROGRESS_LESSEN = 4;
  private static final int MAX_IMG_DLD_RETRY_TIMES = 3;
  private static final int FIRMWARE_FINISH_COMPLETION_PAUSE_MS = 160;

  private String formatModule(int type)
  {
    return MessageFormat.format(strings[50], new Object[] {
      getClass().getSimpleName(), Integer.valueOf(type) });
  }

  private String formatStart()
  {
    return MessageFormat.format(strings[5], new Object[] {
      getClass().getSimpleName() });
  }

  private String formatBootloader()
  {
    return MessageFormat.format(strings[25], new Object[] {
      getClass().getSimpleName() });
  }

  private String formatFailure()
  {
    return MessageFormat.format(strings[91], new Object[] {
      getClass().getSimpleName() });
  }

  private String formatDownloadStart(PanelbusStartFirmwareDownloadResponse startResponse)
  {
    return MessageFormat.format(strings[51], new Object[] {
      getClass().getSimpleName(), Byte.valueOf(startResponse.getStatus()) });
  }

  private String formatResponse(PanelbusResponse response)
  {
    return MessageFormat.format(strings[9], new Object[] {
      getClass().getSimpleName(),
      response.toDebugString() });
  }

  private String formatModuleState(int type, byte address, PanelbusFwModuleProps[] modules)
  {
    return MessageFormat.format(strings[89], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(type), Byte.valueOf(address), modules[address] });
  }

  private void logProps(Integer type, PanelbusFwModuleProps[] modules)
  {
    Arrays.stream(modules).forEach(module -> logProp(type, module));
  }

  private void logProp(Integer type, PanelbusFwModuleProps module)
  {
    logger.finest(() -> formatProp(type, module));
  }

  private String formatProp(Integer type, PanelbusFwModuleProps module)
  {
    return MessageFormat.format(strings[88], new Object[] {
      getClass().getSimpleName(),
      type, module });
  }

  private String formatAddress(int type)
  {
    return MessageFormat.format(strings[15], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(type) });
  }

  private String formatFileError1()
  {
    return MessageFormat.format(strings[90], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(PB_FWD_FILE1_ERROR) });
  }

  private String formatStepError()
  {
    return MessageFormat.format(strings[85], new Object[] {
      getClass().getSimpleName() });
  }

  private String formatStepSkip()
  {
    return MessageFormat.format(strings[12], new Object[] {
      getClass().getSimpleName() });
  }

  private String formatFileError2()
  {
    return MessageFormat.format(strings[86], new Object[] {
      getClass().getSimpleName(), Integer.valueOf(PB_FWD_FILE2_ERROR) });
  }

  private String formatBlock(int block)
  {
    return MessageFormat.format(strings[78], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(block) });
  }

  private String formatAbort(boolean started)
  {
    return MessageFormat.format(strings[72], new Object[] {
      getClass().getSimpleName(),
      Boolean.valueOf(started) });
  }

  private String formatHeader()
  {
    return MessageFormat.format(strings[75], new Object[] {
      getClass().getSimpleName() });
  }

  private static Boolean or(Boolean first, Boolean second)
  {
    return Boolean.valueOf((first.booleanValue()) || (second.booleanValue()));
  }

  private Boolean startEntry(PanelbusFwHead fwHead, boolean greyUnderwear, BJob job, AbstractMap.SimpleEntry<Integer, Byte> entry)
  {
    Integer type = (Integer)entry.getKey();
    Byte address = (Byte)entry.getValue();
    return 
      Boolean.valueOf(startModuleDownload(type.intValue(), address.byteValue(), fwHead, greyUnderwear, job));
  }

  private static List<AbstractMap.SimpleEntry<Integer, Byte>> filterEntries(List<Integer> addresses, Map.Entry<Integer, PanelbusFwModuleProps[]> entry)
  {
    return 
      (List) Arrays.stream((PanelbusFwModuleProps[])entry.getValue())
      .filter(module -> containsAddress(addresses, module))
      .map(module -> entryFor(entry, module))
      .collect(Collectors.toList());
  }

  private static AbstractMap.SimpleEntry<Integer, Byte> entryFor(Map.Entry<Integer, PanelbusFwModuleProps[]> entry, PanelbusFwModuleProps module)
  {
    return 
      new AbstractMap.SimpleEntry(entry.getKey(), 
      Byte.valueOf(module.getAddress()));
  }

  private static boolean containsAddress(List<Integer> addresses, PanelbusFwModuleProps module)
  {
    return addresses.stream().anyMatch(address -> addressMatches(module, address));
  }

  private static boolean addressMatches(PanelbusFwModuleProps module, Integer address)
  {
    return address.intValue() == module.getAddress();
  }

  private String formatModuleList(List<Integer> addresses)
  {
    return MessageFormat.format(strings[8], new Object[] {
      getClass().getSimpleName(),
      addresses });
  }

  private String formatCount()
  {
    return MessageFormat.format(strings[76], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(errorFlags) });
  }

  private void logPropsFine(Integer type, PanelbusFwModuleProps[] modules)
  {
    Arrays.stream(modules).forEach(module -> logPropFine(type, module));
  }

  private void logPropFine(Integer type, PanelbusFwModuleProps module)
  {
    logger.finest(() -> formatPropFine(type, module));
  }

  private String formatPropFine(Integer type, PanelbusFwModuleProps module)
  {
    return MessageFormat.format(strings[77], new Object[] {
      getClass().getSimpleName(),
      type, module });
  }

  private String formatList(List<Integer> addresses)
  {
    return MessageFormat.format(strings[3], new Object[] {
      getClass().getSimpleName(),
      addresses });
  }

  private String formatDeviceType()
  {
    return MessageFormat.format(strings[47], new Object[] {
      getClass().getSimpleName(), Integer.valueOf(deviceType) });
  }

  private void logPropsDebug(Integer type, PanelbusFwModuleProps[] modules)
  {
    Arrays.stream(modules).forEach(module -> logPropDebug(type, module));
  }

  private void logPropDebug(Integer type, PanelbusFwModuleProps module)
  {
    logger.finest(() -> formatPropDebug(type, module));
  }

  private String formatPropDebug(Integer type, PanelbusFwModuleProps module)
  {
    return MessageFormat.format(strings[87], new Object[] {
      getClass().getSimpleName(),
      type, module });
  }

  private String formatModuleMode(int type, PanelbusFwModuleProps[] modules, byte address)
  {
    return MessageFormat.format(strings[81], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(type), Byte.valueOf(modules[address].getMode())});
  }

  private String formatDownloadProgress(int type, byte address, byte mode, PanelbusFwModuleProps[] modules)
  {
    return MessageFormat.format(strings[1], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(type), Byte.valueOf(address),
      Byte.valueOf(mode), modules[address] });
  }

  private String formatProps(PanelbusFwModuleProps module)
  {
    return MessageFormat.format(strings[10], new Object[] {
      getClass().getSimpleName(),
      module });
  }

  private String formatModuleSlot(int type)
  {
    return MessageFormat.format(strings[0], new Object[] {
      getClass().getSimpleName(),
      Integer.valueOf(type) });
  }

  private void enterBootloaderEntry(BJob job, AbstractMap.SimpleEntry<Integer, Byte> entry)
  {
    Integer type = (Integer)entry.getKey();
    Byte address = (Byte)entry.getValue();
    enterBootloader(type.intValue(), address.byteValue(), job);
  }

  private static List<AbstractMap.SimpleEntry<Integer, Byte>> entriesFor(List<Integer> addresses, Map.Entry<Integer, PanelbusFwModuleProps[]> entry)
  {
    return 
      (List) Arrays.stream((PanelbusFwModuleProps[])entry.getValue())
      .filter(module -> addressListed(addresses, module))
      .map(module -> addressEntryFor(entry, module))
      .collect(Collectors.toList());
  }

  private static AbstractMap.SimpleEntry<Integer, Byte> addressEntryFor(Map.Entry<Integer, PanelbusFwModuleProps[]> entry, PanelbusFwModuleProps module)
  {
    return 
      new AbstractMap.SimpleEntry(entry.getKey(), 
      Byte.valueOf(module.getAddress()));
  }

  private static boolean addressListed(List<Integer> addresses, PanelbusFwModuleProps module)
  {
    return addresses.stream().anyMatch(address -> addressEquals(module, address));
  }

  private static boolean addressEquals(PanelbusFwModuleProps module, Integer address)
  {
    return address.intValue() == module.getAddress();
  }

  private static String formatMode(String reference, byte mode)
  {
    return MessageFormat.format(strings[69], new Object[] {
      reference, Boolean.valueOf(mode == PB_FWM_MODE_BOOTLOADER),
      Byte.valueOf(mode) });
  }

  private static String formatModuleEvent(String reference, PanelbusFwModuleProps module, int type)
  {
    return MessageFormat.format(strings[68], new Object[] { reference, 
      Boolean.valueOf(true), module, Integer.valueOf(type) });
  }

  private static String formatBare(String reference)
  {
    return MessageFormat.format(strings[6], new Object[] { reference, 
      Boolean.valueOf(false) });
  }

  private static String formatVersions(String reference, Version imageVersion, Version moduleVersion)
  {
    return MessageFormat.format(strings[48], new Object[] { reference, 
      imageVersion, moduleVersion });
  }

  private static String formatModuleAt(String reference, PanelbusFwModuleProps module, int type)
  {
    return MessageFormat.format(strings[71], new Object[] { reference, 
      module, Integer.valueOf(type) });
  }

  private static String formatModuleByte(String reference, PanelbusFwModuleProps module, byte address)
  {
    return MessageFormat.format(strings[92], new Object[] { reference, 
      module, Byte.valueOf(address) });
  }

  private static String formatModuleIndex(String reference, PanelbusFwModuleProps module, int type)
  {
    return MessageFormat.format(strings[13], new Object[] { reference, 
      module, Integer.valueOf(type) });
  }

  private String formatKeys(String reference, int type)
  {
    return MessageFormat.format(strings[79], new Object[] { reference, 
      moduleProps.keySet(), Integer.valueOf(type) });
  }

  private static String formatPlain(String reference)
  {
    return MessageFormat.format(strings[74], new Object[] { reference });
  }

  private static String formatWaiting(String reference)
  {
    return MessageFormat.format(strings[73], new Object[] { reference });
  }

  private static String formatCancelled(String reference)
  {
    return MessageFormat.format(strings[4], new Object[] { reference });
  }

  private String formatDeviceByte(String reference, byte address)
  {
    return MessageFormat.format(strings[80], new Object[] { reference, 
      Integer.valueOf(deviceType), Byte.valueOf(address) });
  }

  private static String formatTimeoutMsg(String reference)
  {
    return MessageFormat.format(strings[7], new Object[] { reference });
  }

  /**
   * Decode a string of the table; each character is XORed with a
   * five-value rolling key.
   */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 84;
        break;
      case 1:
        key = 99;
        break;
      case 2:
        key = 71;
        break;
      case 3:
        key = 15;
        break;
      default:
        key = 8;
        break;
      }
      chars[index] = (char)(chars[index] ^ key);
    }
    return new String(chars).intern();
  }

  static
  {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", ""
    };
    String[] table = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
    {
      table[index] = decode(encoded[index]);
    }
    strings = table;
    logger = Logger.getLogger(decode(""));
  }
} /* end class PanelbusFwDeviceType */
