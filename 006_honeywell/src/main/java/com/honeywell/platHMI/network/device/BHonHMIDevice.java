package com.honeywell.platHMI.network.device;

import com.honeywell.honplantcontroller.hmi.alarm.BAlarmPriorityConfig;
import com.honeywell.honplantcontroller.hmi.comm.BHMICommHandler;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.BHMIExportPointsErrorDetail;
import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicCommissionStatusEnum;
import com.honeywell.honplantcontroller.hmi.job.BHMIFileDownloadJob;
import com.honeywell.honplantcontroller.hmi.utils.BHMIFirmwareDownloadConfig;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIInitializationHandler;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIPointModeHandler;
import com.honeywell.honplantcontroller.hmi.utils.HMIReinitializeDeviceDownloadRequestHMI;
import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BCharacterSetEncoding;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.object.BHMIDeviceObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;

import javax.baja.driver.BDevice;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BajaException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BFormat;
import javax.baja.util.BUuid;

/**
 * The HMI panel on the HMI network: its address on the link and its device object, which the
 * network's poll scheduler polls while the device runs. A panel user logged in on the panel is
 * the current user; the panel's writes run in that user's context. Its comm handler takes the
 * panel's private transfer requests and I-Am and runs the key exchange (with the initialization
 * handler); its alarm priority configuration sorts the alarms the panel asks for, at most
 * hmiAlarmDbLimit of them. The dynamic commissioning settings and state (enable, frequency,
 * timeouts, last status, the controller's and the backed up UUID, the error details) are kept for
 * the commissioning cycle; notifyChangesToHMI starts the next cycle. Its point mode handler sends
 * the changes of the exported points' modes to the panel. The names of exported points, schedules
 * and calendars follow the name formats. firmwareUpdateHMI (getLanguageFileHMI for a language
 * file) downloads a file of the station home to the panel in a job; the workbench uploads the file
 * into the station home first, in chunks (copyBinaryString), when the panel's firmware comes from
 * the file system (hmiFirmwareFromFileSystem).
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "address", type = "BHMIAddress", defaultValue = "BHMIAddress.make(1, new byte[] {2})"),
  @NiagaraProperty(name = "deviceObject", type = "BHMIDeviceObject", defaultValue = "new BHMIDeviceObject()"),
  @NiagaraProperty(name = "hmiCommHandler", type = "BHMICommHandler", defaultValue = "new BHMICommHandler()"),
  @NiagaraProperty(name = "hmiInitializationListener", type = "BHonPlantControllerHMIInitializationHandler", defaultValue = "new BHonPlantControllerHMIInitializationHandler()", flags = 7),
  @NiagaraProperty(name = "alarmPriorityConfiguration", type = "BAlarmPriorityConfig", defaultValue = "new BAlarmPriorityConfig()"),
  @NiagaraProperty(name = "hmiAlarmDbLimit", type = "int", defaultValue = "100"),
  @NiagaraProperty(name = "isHmiJobActive", type = "boolean", defaultValue = "false", flags = 7),
  @NiagaraProperty(name = "enableDynamicCommissioning", type = "boolean", defaultValue = "false"),
  @NiagaraProperty(name = "dynamicCommissioningFrequency", type = "int", defaultValue = "60"),
  @NiagaraProperty(name = "minimumTimeoutForCommissioningCycle", type = "int", defaultValue = "60"),
  @NiagaraProperty(name = "maximumTimeoutForCommissioningCycle", type = "int", defaultValue = "600"),
  @NiagaraProperty(name = "lastCommissionStatus", type = "BHMIDynamicCommissionStatusEnum", defaultValue = "BHMIDynamicCommissionStatusEnum.DEFAULT", flags = 1),
  @NiagaraProperty(name = "controllerUuid", type = "BUuid", defaultValue = "BUuid.DEFAULT", flags = 1),
  @NiagaraProperty(name = "backedupUuid", type = "BUuid", defaultValue = "BUuid.DEFAULT", flags = 1),
  @NiagaraProperty(name = "hmiErrorDetails", type = "BHMIExportPointsErrorDetail", defaultValue = "new BHMIExportPointsErrorDetail()"),
  @NiagaraProperty(name = "hmiPointModeListener", type = "BHonPlantControllerHMIPointModeHandler", defaultValue = "new BHonPlantControllerHMIPointModeHandler()", flags = 7),
  @NiagaraProperty(name = "pointName", type = "BFormat", defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"),
  @NiagaraProperty(name = "scheduleName", type = "BFormat", defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"),
  @NiagaraProperty(name = "calendarName", type = "BFormat", defaultValue = "BFormat.make(\"%parent.displayName%-%displayName%\")"),
  @NiagaraProperty(name = "hmiFirmwareFromFileSystem", type = "boolean", defaultValue = "true")
})
@NiagaraAction(name = "notifyChangesToHMI")
@NiagaraAction(name = "firmwareUpdateHMI", parameterType = "BString", defaultValue = "BString.DEFAULT", returnType = "BOrd")
@NiagaraAction(name = "getLanguageFileHMI", parameterType = "BString", defaultValue = "BString.DEFAULT", returnType = "BOrd")
@NiagaraAction(name = "isHMIPresent", returnType = "BBoolean", flags = 4)
@NiagaraAction(name = "copyBinaryString", parameterType = "BHMIFirmwareDownloadConfig", defaultValue = "BHMIFirmwareDownloadConfig.make()", returnType = "BString", flags = 4)
public class BHonHMIDevice extends BDevice
{
  public static final Property address = newProperty(0, BHMIAddress.make(BHMIAddress.MSTP, new byte[] { 2 }), null);
  public BHMIAddress getAddress() { return (BHMIAddress)get(address); }
  public void setAddress(BHMIAddress v) { set(address, v, null); }

  public static final Property deviceObject = newProperty(0, new BHMIDeviceObject(), null);
  public BHMIDeviceObject getDeviceObject() { return (BHMIDeviceObject)get(deviceObject); }
  public void setDeviceObject(BHMIDeviceObject v) { set(deviceObject, v, null); }

  public static final Property hmiCommHandler = newProperty(0, new BHMICommHandler(), null);
  public BHMICommHandler getHMICommhandler() { return (BHMICommHandler)get(hmiCommHandler); }

  public static final Property hmiInitializationListener = newProperty(7, new BHonPlantControllerHMIInitializationHandler(), null);
  public BHonPlantControllerHMIInitializationHandler getHmiInitializationListener() { return (BHonPlantControllerHMIInitializationHandler)get(hmiInitializationListener); }

  public static final Property alarmPriorityConfiguration = newProperty(0, new BAlarmPriorityConfig(), null);
  public BAlarmPriorityConfig getAlarmPriorityConfiguration() { return (BAlarmPriorityConfig)get(alarmPriorityConfiguration); }

  public static final Property hmiAlarmDbLimit = newProperty(0, 100, null);
  public int getHmiAlarmDbLimit() { return getInt(hmiAlarmDbLimit); }
  public void setHmiAlarmDbLimit(int v) { setInt(hmiAlarmDbLimit, v, null); }

  public static final Property isHmiJobActive = newProperty(7, false, null);
  public boolean getIsHmiJobActive() { return getBoolean(isHmiJobActive); }
  public void setIsHmiJobActive(boolean v) { setBoolean(isHmiJobActive, v, null); }

  public static final Property enableDynamicCommissioning = newProperty(0, false, null);
  public boolean getEnableDynamicCommissioning() { return getBoolean(enableDynamicCommissioning); }

  public static final Property dynamicCommissioningFrequency = newProperty(0, 60, null);
  public int getDynamicCommissioningFrequency() { return getInt(dynamicCommissioningFrequency); }

  public static final Property minimumTimeoutForCommissioningCycle = newProperty(0, 60, null);
  public int getMinimumTimeoutForCommissioningCycle() { return getInt(minimumTimeoutForCommissioningCycle); }

  public static final Property maximumTimeoutForCommissioningCycle = newProperty(0, 600, null);
  public int getMaximumTimeoutForCommissioningCycle() { return getInt(maximumTimeoutForCommissioningCycle); }

  public static final Property lastCommissionStatus = newProperty(1, BHMIDynamicCommissionStatusEnum.DEFAULT, null);
  public BHMIDynamicCommissionStatusEnum getLastCommissionStatus() { return (BHMIDynamicCommissionStatusEnum)get(lastCommissionStatus); }
  public void setLastCommissionStatus(BHMIDynamicCommissionStatusEnum v) { set(lastCommissionStatus, v, null); }

  public static final Property controllerUuid = newProperty(1, BUuid.DEFAULT, null);
  public BUuid getControllerUuid() { return (BUuid)get(controllerUuid); }
  public void setControllerUuid(BUuid v) { set(controllerUuid, v, null); }

  public static final Property backedupUuid = newProperty(1, BUuid.DEFAULT, null);
  public BUuid getBackedupUuid() { return (BUuid)get(backedupUuid); }

  public static final Property hmiErrorDetails = newProperty(0, new BHMIExportPointsErrorDetail(), null);
  public BHMIExportPointsErrorDetail getHmiErrorDetails() { return (BHMIExportPointsErrorDetail)get(hmiErrorDetails); }

  public static final Property hmiPointModeListener = newProperty(7, new BHonPlantControllerHMIPointModeHandler(), null);
  public BHonPlantControllerHMIPointModeHandler getHmiPointModeListener() { return (BHonPlantControllerHMIPointModeHandler)get(hmiPointModeListener); }

  public static final Property pointName = newProperty(0, BFormat.make("%parent.displayName%-%displayName%"), null);
  public BFormat getPointName() { return (BFormat)get(pointName); }

  public static final Property scheduleName = newProperty(0, BFormat.make("%parent.displayName%-%displayName%"), null);
  public BFormat getScheduleName() { return (BFormat)get(scheduleName); }

  public static final Property calendarName = newProperty(0, BFormat.make("%parent.displayName%-%displayName%"), null);
  public BFormat getCalendarName() { return (BFormat)get(calendarName); }

  public static final Property hmiFirmwareFromFileSystem = newProperty(0, true, null);
  public boolean getHMIFirmwareFromFileSystem() { return getBoolean(hmiFirmwareFromFileSystem); }

  public static final Action notifyChangesToHMI = newAction(0, null);
  public void notifyChangesToHMI() { invoke(notifyChangesToHMI, null, null); }

  public static final Action firmwareUpdateHMI = newAction(0, BString.DEFAULT, null);
  public BOrd firmwareUpdateHMI(BString fileName) { return (BOrd)invoke(firmwareUpdateHMI, fileName, null); }

  public static final Action getLanguageFileHMI = newAction(0, BString.DEFAULT, null);
  public BOrd getLanguageFileHMI(BString fileName) { return (BOrd)invoke(getLanguageFileHMI, fileName, null); }

  public static final Action isHMIPresent = newAction(4, null);
  public BBoolean isHMIPresent() { return (BBoolean)invoke(isHMIPresent, null, null); }

  public static final Action copyBinaryString = newAction(4, BHMIFirmwareDownloadConfig.make(), null);
  public BString copyBinaryString(BHMIFirmwareDownloadConfig config) { return (BString)invoke(copyBinaryString, config, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIDevice.class);

  @Override
  public Type getNetworkType() { return BHMINetwork.TYPE; }

  @Override
  public void started() throws Exception
  {
    super.started();
    BHMINetwork network = BHMINetwork.network();
    if (network != null) network.getPollScheduler().subscribe(getDeviceObject());
  }

  @Override
  public void stopped() throws Exception
  {
    BHMINetwork network = BHMINetwork.network();
    if (network != null) network.getPollScheduler().unsubscribe(getDeviceObject());
    super.stopped();
  }

  /** Reads the panel's system status: the panel answers or the ping fails. */
  @Override
  public void doPing() throws Exception
  {
    try
    {
      BHMINetwork.network().getClientLayer().readProperty(getAddress(), getDeviceObject().getObjectId(), BHMIPropertyIdentifier.systemStatus.getOrdinal());
      pingOk();
    }
    catch (Exception e)
    {
      pingFail(e.toString());
    }
  }

  /** The largest APDU the panel takes. */
  public int getMaxAPDULengthAccepted() { return getDeviceObject().getMaxAPDULengthAccepted().getInt(); }

  /** The name of the user logged in on the panel; empty when none is. */
  public String getCurrentUser() { return currentUser; }

  public void setCurrentUser(String user) { currentUser = user == null ? "" : user; }

  /** The context the panel's changes run in: the current user's, or null when none is logged in. */
  public Context getCurrentUserContext()
  {
    try
    {
      BUser user = ((BUserService)Sys.getService(BUserService.TYPE)).getUser(currentUser);
      return user == null ? null : new BasicContext(user);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Whether the I-Am is from this panel: the address it came from is the panel's. */
  public boolean isHMIDevice(BHMIObjectIdentifier id, BHMIAddress from)
  {
    return id != null && from != null && Arrays.equals(from.getMacAddress().getAddr(), getAddress().getMacAddress().getAddr());
  }

  /** Whether the panel's instance has been taken from its I-Am. */
  public boolean isHMIInstSet() { return hmiInstSet; }
  public void setHMIInstSet(boolean v) { hmiInstSet = v; }

  /** Takes the panel's device object identifier from its I-Am. */
  public void setInstanceIdFromHMi(BHMIObjectIdentifier id) { getDeviceObject().set(BHMIDeviceObject.objectId, id, null); }

  /** Reads the panel's firmware revision into its device object. */
  public void verifyFirmware()
  {
    try
    {
      byte[] value = BHMINetwork.network().getClientLayer().readProperty(getAddress(), getDeviceObject().getObjectId(), BHMIPropertyIdentifier.firmwareRevision.getOrdinal());
      getDeviceObject().setFirmwareRevision(new AsnInputStream(value).readCharacterString());
    }
    catch (Exception e)
    {
      log.log(Level.FINE, "firmware revision of " + getName(), e);
    }
  }

  /** Starts the next dynamic commissioning cycle, which sends the changes to the panel. */
  public void doNotifyChangesToHMI() { HMIDynamicCommissionHandler.getInstance(this).dynamicCommissioningTask(); }

  /** Starts the download of the file to the panel in a job; gives back the job's ord. */
  public BOrd doFirmwareUpdateHMI(BString fileName) { return new BHMIFileDownloadJob(this, fileName).submit(null); }

  /** Starts the download of the language file to the panel in a job; gives back the job's ord. */
  public BOrd doGetLanguageFileHMI(BString fileName) { return doFirmwareUpdateHMI(fileName); }

  /** True while the panel is there: the device is not down. */
  public BBoolean doIsHMIPresent() { return BBoolean.make(!isDown()); }

  /**
   * Takes a chunk (Base64) of a file the workbench uploads and writes it into the file of that
   * name in the station home: the first chunk of a file starts the file, the next ones add to it,
   * until a download starts. Gives back an empty text when the chunk is written, else what failed.
   */
  public BString doCopyBinaryString(BHMIFirmwareDownloadConfig config)
  {
    try
    {
      byte[] chunk = Base64.getDecoder().decode(config.getBinaryString().getBytes(StandardCharsets.ISO_8859_1));
      String name = config.getFileName();
      boolean next = name.equals(uploadFileName);
      uploadFileName = name;
      Files.write(stationFile(name).toPath(), chunk, next ? new StandardOpenOption[] { StandardOpenOption.APPEND }
        : new StandardOpenOption[] { StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE });
      return BString.make("");
    }
    catch (Exception e)
    {
      uploadFileName = null;
      return BString.make(e.toString());
    }
  }

  /** The file of that name in the station home; fails when the name leads out of the station home. */
  private static File stationFile(String name) throws IOException
  {
    File home = Sys.getStationHome().getCanonicalFile();
    File file = new File(home, name).getCanonicalFile();
    if (!file.toPath().startsWith(home.toPath())) throw new IOException("not in the station home: " + name);
    return file;
  }

  /** The ident of a file: the text of its ident bytes up to the first zero byte, without blanks around it. */
  public static String getFileIdent(byte[] identBytes)
  {
    int end = 0;
    while (end < identBytes.length && identBytes[end] != 0) end++;
    return new String(identBytes, 0, end, StandardCharsets.ISO_8859_1).trim();
  }

  /** The kind of the file: a language file (LANGUAGE_FILE_EXTENSION), or firmware. */
  public static boolean isFwUpdate(BString fileName) { return !fileName.getString().toLowerCase().endsWith(LANGUAGE_FILE_EXTENSION); }

  /**
   * Downloads the file of the station home to the panel while the job runs: ReinitializeDevice
   * with the start state of the kind of file, the panel reads the file as file object 1 (the
   * station's file handler answers its AtomicReadFile), then ReinitializeDevice with the end state.
   * The job's progress follows the panel's reading. A job being canceled aborts the download
   * (state 6) and ends in a CancellationException; no reading for DOWNLOAD_TIMEOUT ms fails it.
   */
  public boolean runFileDownloadHMI(BString fileName, BHMIFileDownloadJob job) throws Exception
  {
    boolean firmware = isFwUpdate(fileName);
    uploadFileName = null;
    byte[] data = Files.readAllBytes(new File(Sys.getStationHome(), fileName.getString()).toPath());
    downloadRead = 0;
    downloadFile = data;
    setIsHmiJobActive(true);
    try
    {
      reinitialize(firmware ? HMIReinitializeDeviceDownloadRequestHMI.START_FIRMWARE_DOWNLOAD : HMIReinitializeDeviceDownloadRequestHMI.START_LANGUAGE_DOWNLOAD);
      int read = -1;
      long lastRead = System.currentTimeMillis();
      while (downloadRead < data.length)
      {
        if (job.getJobState() == BJobState.canceling)
        {
          reinitialize(HMIReinitializeDeviceDownloadRequestHMI.ABORT_DOWNLOAD);
          if (firmware) setFirmwareDownloadCancelled(true);
          throw new CancellationException("download of " + fileName + " canceled at " + downloadRead + " bytes");
        }
        if (downloadRead != read)
        {
          read = downloadRead;
          lastRead = System.currentTimeMillis();
          job.progress((int)(100L * read / data.length));
        }
        else if (System.currentTimeMillis() - lastRead > DOWNLOAD_TIMEOUT) throw new BajaException("the panel stopped reading " + fileName + " at " + read + " bytes");
        Thread.sleep(20);
      }
      job.progress(100);
      reinitialize(firmware ? HMIReinitializeDeviceDownloadRequestHMI.END_FIRMWARE_DOWNLOAD : HMIReinitializeDeviceDownloadRequestHMI.END_LANGUAGE_DOWNLOAD);
      return true;
    }
    finally
    {
      downloadFile = null;
      setIsHmiJobActive(false);
    }
  }

  private void reinitialize(int state) throws BajaException
  {
    BHMINetwork.network().getNpduProcessor().sendConfirmedRequestSimple(new HMIReinitializeDeviceDownloadRequestHMI(state, null, BCharacterSetEncoding.iso10646_UTF8), getAddress());
  }

  /** The file a download offers the panel, or null when none runs. */
  public byte[] getDownloadFile() { return downloadFile; }

  /** The panel has read the download's file up to the position. */
  public void setDownloadRead(int position) { downloadRead = Math.max(downloadRead, position); }

  public void setFirmwareDownloadCancelled(boolean v) { firmwareDownloadCancelled = v; }

  /** The components whose export failed, to be cleared by the commissioning. */
  public List<BComponent> getPointsToBeClearedDuringCommission() { return pointsToBeCleared; }

  /** Puts the device in the HMI network when it is in none. */
  public void addHMIEntryInHMINetwork()
  {
    BHMINetwork network = BHMINetwork.network();
    if (network != null && getParent() == null) network.add(getName() == null ? "HMIDevice" : getName(), this);
  }

  public boolean isManualComissionPerformed() { return manualComissionPerformed; }
  public void setManualComissionPerformed(boolean v) { manualComissionPerformed = v; }

  /** The exported objects removed since the last commissioning cycle. */
  public List<BIBacnetExportObject> getRemovedObjectsList() { return removedObjects; }

  /** The lock of the removed objects list. */
  public static Object getDynamiccommobject() { return DYNAMIC_COMM_OBJECT; }

  private volatile boolean hmiInstSet;
  private volatile String uploadFileName;
  private volatile byte[] downloadFile;
  private volatile int downloadRead;
  private volatile boolean firmwareDownloadCancelled;
  private final List<BComponent> pointsToBeCleared = new ArrayList<>();

  /** The ending of the name of a language file; any other file is firmware. */
  public static final String LANGUAGE_FILE_EXTENSION = ".lng";
  /** How long the download waits for the panel to read on. */
  static final long DOWNLOAD_TIMEOUT = 10000;
  private volatile boolean manualComissionPerformed;
  private final List<BIBacnetExportObject> removedObjects = new ArrayList<>();
  private static final Object DYNAMIC_COMM_OBJECT = new Object();
  private volatile String currentUser = "";
  static final Logger log = Logger.getLogger("hmi.device");

  /** The logger of dynamic commissioning. */
  public static final Logger DYNAMIC_COMMISSION_LOGGER = Logger.getLogger("hmi.commission");
}
