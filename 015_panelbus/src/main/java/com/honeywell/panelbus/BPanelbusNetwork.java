package com.honeywell.panelbus;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.comm.BPanelbusDebugRequest;
import com.honeywell.panelbus.comm.BPanelbusHelper;
import com.honeywell.panelbus.comm.BPanelbusReadBackMemoryRequest;
import com.honeywell.panelbus.comm.BPanelbusReadDataRequest;
import com.honeywell.panelbus.comm.BPanelbusReadDeviceStatusRequest;
import com.honeywell.panelbus.comm.BPanelbusReadRawValuesRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteDataRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteDeviceStatusRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteFirmwareRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteOsNumberRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteScaledValuesRequest;
import com.honeywell.panelbus.comm.BPanelbusWriteSerialNumberRequest;
import com.honeywell.panelbus.comm.BPanelbusUnsolicitedReceive;
import com.honeywell.panelbus.comm.PanelbusComm;
import com.honeywell.panelbus.comm.PanelbusCommReceiver;
import com.honeywell.panelbus.comm.PanelbusCommTransmitter;
import com.honeywell.panelbus.config.BPanelBusIOLedReadNotification;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.enums.BPanelbusReadDeviceStatusFunction;
import com.honeywell.panelbus.enums.BPanelbusWriteDeviceStatusFunction;
import com.honeywell.panelbus.firmware.BPanelbusFwUpdateDeviceJob;
import com.honeywell.panelbus.firmware.BPanelbusFwUpdateJob;
import com.honeywell.panelbus.firmware.PanelbusFwDeviceType;
import com.honeywell.panelbus.firmware.PanelbusFwHead;
import com.honeywell.panelbus.firmware.PanelbusFwImage;
import com.honeywell.panelbus.firmware.PanelbusFwMessage;
import com.honeywell.panelbus.firmware.PanelbusFwModuleProps;
import com.honeywell.panelbus.learn.BPanelbusDeviceDiscoveryJob;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusReadDataRequest;
import com.honeywell.panelbus.messages.PanelbusReadDisplayConfigRequest;
import com.honeywell.panelbus.messages.PanelbusReadLostCommConfigRequest;
import com.honeywell.panelbus.messages.PanelbusReadRawValuesRequest;
import com.honeywell.panelbus.messages.PanelbusReadSignatureRequest;
import com.honeywell.panelbus.messages.PanelbusScaledValueStruct;
import com.honeywell.panelbus.messages.PanelbusWriteChallengeDataRequest;
import com.honeywell.panelbus.messages.PanelbusWriteConfigVersionRequest;
import com.honeywell.panelbus.messages.PanelbusWriteDataRequest;
import com.honeywell.panelbus.messages.PanelbusWriteDisplayConfigRequest;
import com.honeywell.panelbus.messages.PanelbusWriteFirmwareRequest;
import com.honeywell.panelbus.messages.PanelbusWriteLostCommConfigRequest;
import com.honeywell.panelbus.messages.PanelbusWriteOsNumberRequest;
import com.honeywell.panelbus.messages.PanelbusWriteScaledValuesRequest;
import com.honeywell.panelbus.messages.PanelbusWriteSerialNumberRequest;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.util.PanelbusQueue;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.util.PanelbusWorker;
import com.honeywell.panelbus.works.PanelbusWork;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.honeywell.platPanelbus.BPanelbusPlatformService;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TreeSet;

import javax.baja.driver.util.BPollScheduler;
import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.sys.BValue;

/**
 * The panel bus: a basic-driver network whose port helper opens the bus through the panel-bus
 * platform service. Requests to the modules go through a request sender queue (one exchange at a
 * time) and their responses are handled on a response handler queue.
 */
@NiagaraType
public class BPanelbusNetwork
  extends BBasicNetwork
  implements BIPanelbusHelperParent
{
  public static final Property portConfig = newProperty(0, new BPanelbusHelper(), null);
  public static final Property monitor = newProperty(0, new BPanelbusPingMonitor(), null);
  public static final Property unsolicitedReceive = newProperty(Flags.HIDDEN, new BPanelbusUnsolicitedReceive(), null);
  public static final Property alarmPollScheduler = newProperty(0, new BBasicPollScheduler(), null);
  public static final Property deviceConfiguration = newProperty(0, new BPanelbusDeviceConfiguration(), null);
  public static final Property discoveryTimeout = newProperty(0, BRelTime.make(200), null);
  public static final Property pollingAsPing = newProperty(0, false, null);
  public static final Property isRedundancySupportEnabled = newProperty(0, false, null);
  public static final Property masterExistenceCheckTimeOut = newProperty(0, 5, null);
  public static final Property allowFwDowngrade = newProperty(0, false, null);
  public static final Property firmwareImageFile = newProperty(0, "", null);
  /** The most frame records an analyzer view keeps. */
  public static final Property viewLogLimit = newProperty(0, 100, null);
  public static final Action submitDeviceDiscoveryJob = newAction(Flags.HIDDEN, null);
  public static final Action submitFirmwareUpdateJob = newAction(Flags.HIDDEN, null);
  public static final Action register = newAction(Flags.HIDDEN, BRelTime.make(31000), null);
  public static final Action sendDebugRequest = newAction(Flags.HIDDEN, new BPanelbusDebugRequest(), null);
  public static final Action createPointLabels = newAction(0, null);
  public static final Topic newFrame = newTopic(Flags.HIDDEN, null);

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusNetwork.class);

  @Override
  public Type getDeviceType() { return BPanelbusDevice.TYPE; }
  @Override
  public Type getDeviceFolderType() { return BPanelbusDeviceFolder.TYPE; }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public BPanelbusHelper getPanelbusPortConfig() { return (BPanelbusHelper) get(portConfig); }
  public BPanelbusPingMonitor getMonitor() { return (BPanelbusPingMonitor) get(monitor); }
  public BPollScheduler getAlarmPollScheduler() { return (BPollScheduler) get(alarmPollScheduler); }
  public BPanelbusDeviceConfiguration getPanelbusDeviceConfiguration() { return (BPanelbusDeviceConfiguration) get(deviceConfiguration); }
  public BRelTime getDiscoveryTimeout() { return (BRelTime) get(discoveryTimeout); }
  public boolean getPollingAsPing() { return getBoolean(pollingAsPing); }
  public boolean getIsRedundancySupportEnabled() { return getBoolean(isRedundancySupportEnabled); }
  public int getMasterExistenceCheckTimeOut() { return getInt(masterExistenceCheckTimeOut); }
  public boolean getAllowFwDowngrade() { return getBoolean(allowFwDowngrade); }
  public String getFirmwareImageFile() { return getString(firmwareImageFile); }
  public int getViewLogLimit() { return getInt(viewLogLimit); }

////////////////////////////////////////////////////////////////
// Comm
////////////////////////////////////////////////////////////////

  @Override
  protected Comm makeComm()
  {
    return new PanelbusComm(this, new PanelbusCommReceiver(), new PanelbusCommTransmitter(getPanelbusPortConfig()));
  }

  @Override
  public void started() throws Exception
  {
    PanelbusToolkit.setLog(getLog());
    requestSender = new PanelbusWorker(getName() + ":requestSender");
    requestSender.start(new PanelbusQueue(requestSender));
    responseHandler = new PanelbusWorker(getName() + ":responseHandler");
    responseHandler.start(new PanelbusQueue(responseHandler));
    super.started();
    if (!getPanelbusDeviceConfiguration().getReadAndUpdateIOLedSettings())
    {
      BPanelBusIOLedReadNotification n = new BPanelBusIOLedReadNotification();
      n.setCurrentOrdValue(getNavOrd());
      n.raise(true);
    }
  }

  @Override
  public void stopped() throws Exception
  {
    super.stopped();
    if (fwCheckTimer != null) fwCheckTimer.cancel();
    if (requestSender != null) requestSender.stop();
    if (responseHandler != null) responseHandler.stop();
    requestSender = null;
    responseHandler = null;
  }

  /** The port helper opened the bus: the network's comm is up. */
  public void commStarted()
  {
    setStatus(BStatus.makeFault(getStatus(), false));
    setFaultCause("");
    getLog().message(getName() + ": comm started on " + getPanelbusPortConfig().getPanelbusPort());
  }

  /** Queues the work's request; the response goes to the response handler queue. */
  public void addToRequestSenderQueue(PanelbusWork work)
  {
    PanelbusWorker w = requestSender;
    if (w != null)
      w.getQueue().enqueue((Runnable) work::sendPanelbusRequestAndReceiveResponse);
  }

  /** Queues the handling of the work's response; the work is cleaned up after it. */
  public void addToResponseHandlerQueue(PanelbusWork work)
  {
    PanelbusWorker w = responseHandler;
    if (w != null)
      w.getQueue().enqueue((Runnable) () -> {
        try
        {
          work.handleResponse();
        }
        finally
        {
          work.cleanup();
        }
      });
  }

  /** A device added to the running network waits for the firmware check, as in a device folder. */
  @Override
  public void added(Property property, Context context)
  {
    super.added(property, context);
    if (isRunning() && get(property) instanceof BPanelbusDevice)
      addDeviceForFwCheck((BPanelbusDevice) get(property), context);
  }

  @Override
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (property.equals(BPanelbusHelper.panelbusPort))
      onPortOrNameChanged();
  }

  /** The port helper changed its port: the points take the new bus number. */
  public void updateInfos()
  {
    for (BPanelbusDevice device : getPanelbusDevices())
      device.updateTechnicalAddresses();
  }

  /** Closes the port and opens it again. */
  public void reopenPort()
  {
    try
    {
      if (getComm() != null)
        getComm().stop();
    }
    catch (Exception e)
    {
      getLog().error(getName(), e);
    }
    if (isRunning() && getEnabled())
      startComm();
  }

  /** Tells the BTP service that the port or the name of the network changed. */
  public void onPortOrNameChanged()
  {
    BIBTPPanelBusHandler btp = getBtpService();
    if (btp != null)
      btp.handleChangInPort();
  }

////////////////////////////////////////////////////////////////
// Devices
////////////////////////////////////////////////////////////////

  public BPanelbusDevice[] getPanelbusDevices()
  {
    List<BPanelbusDevice> out = new ArrayList<>();
    for (javax.baja.driver.BDevice d : getDevices())
      if (d instanceof BPanelbusDevice)
        out.add((BPanelbusDevice) d);
    return out.toArray(new BPanelbusDevice[0]);
  }

  /** The ords of the network's devices. */
  public List<BOrd> getListOfDevices()
  {
    List<BOrd> list = new ArrayList<>();
    for (BPanelbusDevice d : getPanelbusDevices())
      list.add(d.getHandleOrd());
    return list;
  }

  /** The device of the model at the address, or null. */
  public BPanelbusDevice getDevice(BPanelbusDeviceModel model, BEnum address)
  {
    for (BPanelbusDevice d : getPanelbusDevices())
      if (d.getModel().equals(model) && d.getAddress().getOrdinal() == address.getOrdinal())
        return d;
    return null;
  }

  /** The device of the model ordinal at the bus address, or null. */
  public BPanelbusDevice getDeviceForFirmware(int deviceType, byte busAddress)
  {
    for (BPanelbusDevice d : getPanelbusDevices())
      if (d.getModel().getOrdinal() == deviceType && d.getDeviceAddress() == busAddress)
        return d;
    return null;
  }

  /** The station's BTP service, where one is installed. */
  public BIBTPPanelBusHandler getBtpService()
  {
    BComponent services = Sys.getStation() == null ? null : (BComponent) Sys.getStation().get("Services");
    if (services != null)
      for (BComponent c : services.getChildComponents())
        if (c instanceof BIBTPPanelBusHandler)
          return (BIBTPPanelBusHandler) c;
    return null;
  }

  /** Takes the copy-paste markers off a pasted device's points. */
  public static void removeDynamicSlotAddedForPointsCopyPasteFolder(BPanelbusDevice device)
  {
    removeMarker(device.getPoints());
  }

  private static void removeMarker(BComponent c)
  {
    for (BComponent child : c.getChildComponents())
    {
      if (child.getProperty(BPanelbusPointFolder.DYNAMIC_SLOT_FOR_POINT_FOLDER_COPY_PASTE) != null
          && child.getProperty(BPanelbusPointFolder.DYNAMIC_SLOT_FOR_POINT_FOLDER_COPY_PASTE).isDynamic())
        child.remove(BPanelbusPointFolder.DYNAMIC_SLOT_FOR_POINT_FOLDER_COPY_PASTE);
      removeMarker(child);
    }
  }

  /** Runs the device discovery job; gives back its ord. */
  public BOrd submitDeviceDiscoveryJob() { return (BOrd) invoke(submitDeviceDiscoveryJob, null, null); }

  public BOrd doSubmitDeviceDiscoveryJob(Context cx)
  {
    return new BPanelbusDeviceDiscoveryJob(this).submit(cx);
  }

////////////////////////////////////////////////////////////////
// Firmware check
////////////////////////////////////////////////////////////////

  /**
   * A module was added or came back to normal mode: it waits for the firmware check, which the
   * starter runs 5 s after the last device came (and after a running firmware update).
   */
  public void addDeviceForFwCheck(BPanelbusDevice device, Context cx)
  {
    synchronized (fwCheckLock)
    {
      fwCheckDevices.add(device);
    }
    new FirmwareUpgradeStarter(this, cx).start();
  }

  public Object getFwCheckLock() { return fwCheckLock; }
  public Collection<BPanelbusDevice> getFwCheckDevices() { return fwCheckDevices; }

  /**
   * The firmware check may run while the network runs, is enabled and its port is open, and no
   * firmware update job of the network runs.
   */
  public boolean isStartFwUpgradeAllowed()
  {
    return isRunning() && getEnabled() && getPanelbusPortConfig().isCommStarted() && !isPanelbusFwUpdateJobActive();
  }

  /** True while a firmware update job of this network runs. */
  public boolean isPanelbusFwUpdateJobActive()
  {
    BComponent services = Sys.getStation() == null ? null : (BComponent) Sys.getStation().get("Services");
    if (services == null)
      return false;
    for (BJobService service : services.getChildren(BJobService.class))
      for (BJob job : service.getChildren(BJob.class))
      {
        BPanelbusNetwork owner = job instanceof BPanelbusFwUpdateJob ? ((BPanelbusFwUpdateJob) job).getNetwork()
          : job instanceof BPanelbusFwUpdateDeviceJob ? ((BPanelbusFwUpdateDeviceJob) job).getNetwork() : null;
        if (owner == this && job.getJobState() == BJobState.running)
          return true;
      }
    return false;
  }

  /**
   * Updates the firmware of the devices whose modules hold an older version than the network's
   * firmware image (or another one, where downgrades are allowed): each legacy module, and the
   * Snap-on IO modules together, are read and the update job runs for those that need it, one
   * job after the other.
   */
  public void updateDevicesIfNeeded(BPanelbusDevice[] devices, Context cx)
  {
    PanelbusFwImage image = readFirmwareImage();
    if (image == null)
      return;
    PanelbusFwMessage fwMessage = new PanelbusFwMessage(this);
    List<Map.Entry<Integer, List<Integer>>> checks = new ArrayList<>();
    List<Integer> snapon = new ArrayList<>();
    for (BPanelbusDevice d : devices)
      if (d.getNetwork() == this && !d.isPanelBusDeviceAddressUndefined())
      {
        if (d.isSnaponIODevice())
          snapon.add(d.getDeviceAddress());
        else
          checks.add(new AbstractMap.SimpleEntry<>(d.getModel().getOrdinal(), Collections.singletonList(d.getDeviceAddress())));
      }
    if (!snapon.isEmpty())
      checks.add(new AbstractMap.SimpleEntry<>(SNAPON_FIRMWARE, snapon));
    for (Map.Entry<Integer, List<Integer>> e : checks)
    {
      int index = e.getKey();
      PanelbusFwHead head = image.getFirmwareInfo(index);
      if (index == SNAPON_FIRMWARE && head == null)
        continue;
      PanelbusFwDeviceType type = new PanelbusFwDeviceType((byte) index, fwMessage);
      type.discover(e.getValue(), null, head);
      if (!type.needFwUpdate(image, index, e.getValue(), getAllowFwDowngrade()))
        continue;
      BPanelbusFwUpdateDeviceJob job = new BPanelbusFwUpdateDeviceJob(this, Collections.singletonList(type), getFirmwareImageFile(), index);
      job.submit(cx);
      try
      {
        job.join(0);
      }
      catch (InterruptedException ex)
      {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /**
   * The first pass of the network's firmware update: each legacy model of the network's devices
   * whose modules on the bus hold an older firmware than the image (or another one, where
   * downgrades are allowed) is updated, all its modules at once.
   */
  public void runUpdateFirmwareLegacy(String method, BSimpleJob job, String preamble, boolean allowFwDowngrade) throws Exception
  {
    PanelbusFwImage image = openFirmwareImage();
    Set<Integer> models = new TreeSet<>();
    for (BPanelbusDevice d : getPanelbusDevices())
      if (!d.isSnaponIODevice())
        models.add(d.getModel().getOrdinal());
    for (int model : models)
    {
      PanelbusFwDeviceType type = new PanelbusFwDeviceType((byte) model, new PanelbusFwMessage(this));
      type.discover(job, image.getFirmwareInfo(model));
      if (type.needFwUpdate(image, model, allowFwDowngrade))
        checkFwUpdate(type, type.fwUpdate(image, model, false, job, true, preamble));
    }
  }

  /**
   * The second pass of the network's firmware update: the Snap-on IO modules of the network's
   * devices that hold an older firmware than the image's Snap-on firmware are updated together.
   */
  public void runUpdateFirmwareSnapon(String method, BSimpleJob job, String preamble, boolean allowFwDowngrade) throws Exception
  {
    PanelbusFwImage image = openFirmwareImage();
    PanelbusFwHead head = image.getFirmwareInfo(SNAPON_FIRMWARE);
    Set<Integer> addresses = new TreeSet<>();
    for (BPanelbusDevice d : getPanelbusDevices())
      if (d.isSnaponIODevice() && !d.isPanelBusDeviceAddressUndefined())
        addresses.add(d.getDeviceAddress());
    if (head == null || addresses.isEmpty())
      return;
    PanelbusFwDeviceType type = new PanelbusFwDeviceType((byte) SNAPON_FIRMWARE, new PanelbusFwMessage(this));
    type.discover(new ArrayList<>(addresses), job, head);
    if (type.needFwUpdate(image, SNAPON_FIRMWARE, new ArrayList<>(addresses), allowFwDowngrade))
      checkFwUpdate(type, type.fwUpdate(image, SNAPON_FIRMWARE, true, job, true, preamble));
  }

  /** A failed update (any error but the verify step, whose modules are checked) fails the job. */
  private void checkFwUpdate(PanelbusFwDeviceType type, int result)
  {
    boolean unverified = false;
    for (PanelbusFwModuleProps[] modules : type.getModuleProperties().values())
      for (PanelbusFwModuleProps m : modules)
        unverified |= m.getAddress() != -1 && m.getMode() > 2 && m.getMode() != 7;
    if ((result != 0 && result != PanelbusFwDeviceType.PB_FWD_STEP7_ERROR) || unverified)
      throw new LocalizableException(TYPE.getModule().getModuleName(), type.fwUpdateErrorToString(result),
        new Object[] { Integer.toString(result, 16) });
  }

  /** Enables again the listed devices that are disabled (the update disables those it updates), and pings them. */
  public void reenableDevices(String method, List devices)
  {
    for (Object o : devices)
    {
      Object d = o instanceof BOrd ? ((BOrd) o).get() : o;
      if (d instanceof BPanelbusDevice && !((BPanelbusDevice) d).getEnabled())
      {
        getLog().trace(method + " " + ((BPanelbusDevice) d).getName());
        ((BPanelbusDevice) d).setEnabled(true);
        ((BPanelbusDevice) d).doPing();
      }
    }
  }

  /** One step of progress for a firmware job, up to 99. */
  public void updateProgress(BSimpleJob job)
  {
    job.progress(Math.min(99, job.getProgress() + 1));
  }

  /** True on a controller whose platform says it is one of the advanced ones. */
  public boolean isOnBeatsAdvController()
  {
    BPanelbusPlatformService platform = getPanelbusPortConfig().getPlatformService();
    return platform != null && platform.isEagleHawk();
  }

  /** Runs the firmware update of all devices with the network's image; gives back its ord. */
  public BOrd doSubmitFirmwareUpdateJob(Context cx)
  {
    return new BPanelbusFwUpdateJob(this).submit(cx);
  }

  /** The network's firmware image, or null (logged) when none is set or it cannot be read. */
  private PanelbusFwImage readFirmwareImage()
  {
    try
    {
      return getFirmwareImageFile().isEmpty() ? null : new PanelbusFwImage(getFirmwareImageFile());
    }
    catch (IOException e)
    {
      getLog().warning(getName() + ": " + e);
      return null;
    }
  }

  private PanelbusFwImage openFirmwareImage() throws IOException
  {
    if (getFirmwareImageFile().isEmpty())
      throw new IOException(getName() + ": no firmware image file");
    return new PanelbusFwImage(getFirmwareImageFile());
  }

  /** The image's index of the firmware for all Snap-on IO modules. */
  private static final int SNAPON_FIRMWARE = BPanelbusDeviceModel.GEN_SNAPON;

////////////////////////////////////////////////////////////////
// Frame analyzer
////////////////////////////////////////////////////////////////

  /**
   * Sends the request a debug request struct describes to its module, without waiting: the answer
   * comes in as an unsolicited frame, which the analyzer sees while it is registered.
   */
  public void doSendDebugRequest(BValue request)
  {
    BComplex r = (BComplex) request;
    int type = ((BPanelbusDeviceModel) r.get("deviceModel")).getOrdinal();
    int addr = r.getInt(r.getProperty("deviceAddress")) - 1;
    byte[] data = r.getProperty("data") == null ? new byte[0] : ((BBlob) r.get("data")).copyBytes();
    PanelbusMessage message;
    if (r instanceof BPanelbusReadDataRequest)
    {
      BPanelbusReadDataRequest q = (BPanelbusReadDataRequest) r;
      message = new PanelbusReadDataRequest(type, addr, q.getDataType().getOrdinal(), q.getIndex(), q.getOffset(), data.length > 0 ? data[0] & 0xff : 0);
    }
    else if (r instanceof BPanelbusWriteDataRequest)
    {
      BPanelbusWriteDataRequest q = (BPanelbusWriteDataRequest) r;
      message = new PanelbusWriteDataRequest(type, addr, q.getDataType().getOrdinal(), q.getIndex(), q.getOffset(), data);
    }
    else if (r instanceof BPanelbusReadDeviceStatusRequest)
    {
      int function = ((BPanelbusReadDeviceStatusRequest) r).getReadDeviceStatus().getOrdinal();
      message = function == BPanelbusReadDeviceStatusFunction.READ_SIGNATURE ? new PanelbusReadSignatureRequest(type, addr, data)
        : function == BPanelbusReadDeviceStatusFunction.READ_DISPLAY_CONFIG ? new PanelbusReadDisplayConfigRequest(type, addr)
        : function == BPanelbusReadDeviceStatusFunction.READ_LOST_COMM_CONFIG ? new PanelbusReadLostCommConfigRequest(type, addr)
        : rawMessage(0, type, addr, (byte) 0x40, concat((byte) function, data));
    }
    else if (r instanceof BPanelbusWriteDeviceStatusRequest)
    {
      int function = ((BPanelbusWriteDeviceStatusRequest) r).getWriteDeviceStatus().getOrdinal();
      message = function == BPanelbusWriteDeviceStatusFunction.WRITE_CHALLENGE_DATA ? new PanelbusWriteChallengeDataRequest(type, addr, data)
        : function == BPanelbusWriteDeviceStatusFunction.WRITE_CONFIGURATION_VERSION ? new PanelbusWriteConfigVersionRequest(type, addr, data)
        : function == BPanelbusWriteDeviceStatusFunction.WRITE_DISPLAY_CONFIG ? new PanelbusWriteDisplayConfigRequest(type, addr, data.length > 0 ? data[0] : 0)
        : new PanelbusWriteLostCommConfigRequest(type, addr, data);
    }
    else if (r instanceof BPanelbusReadRawValuesRequest)
      message = new PanelbusReadRawValuesRequest(type, addr, BPanelbusPointType.unknown);
    else if (r instanceof BPanelbusWriteScaledValuesRequest)
      message = new PanelbusWriteScaledValuesRequest(type, addr, new PanelbusScaledValueStruct[0]);
    else if (r instanceof BPanelbusWriteFirmwareRequest)
      message = new PanelbusWriteFirmwareRequest(type, addr, data);
    else if (r instanceof BPanelbusWriteOsNumberRequest)
      message = new PanelbusWriteOsNumberRequest(type, addr, data);
    else if (r instanceof BPanelbusWriteSerialNumberRequest)
      message = new PanelbusWriteSerialNumberRequest(type, addr, data);
    else if (r instanceof BPanelbusReadBackMemoryRequest)
      message = rawMessage(((BPanelbusReadBackMemoryRequest) r).getMessageType().getOrdinal(), type, addr, (byte) 0x02, data);
    else
    {
      // the plain debug request: the data is the command, then the data of the frame
      int messageType = ((BEnum) r.get("messageType")).getOrdinal();
      message = rawMessage(messageType, type, addr, data.length > 0 ? data[0] : 0, data.length > 1 ? Arrays.copyOfRange(data, 1, data.length) : new byte[0]);
    }
    message.setResponseExpected(false);
    sendSync(message);
  }

  private static PanelbusMessage rawMessage(int messageType, int type, int addr, byte command, byte[] data)
  {
    return new PanelbusMessage(messageType, type, addr, command, (byte) 0, data) {};
  }

  private static byte[] concat(byte first, byte[] rest)
  {
    byte[] b = new byte[rest.length + 1];
    b[0] = first;
    System.arraycopy(rest, 0, b, 1, rest.length);
    return b;
  }

  /** Point labels are made by the workbench's command that takes this action's menu item. */
  public void doCreatePointLabels() {}

  /** An analyzer asks for the frames for the lease time. */
  public void register(BRelTime lease) { invoke(register, lease, null); }
  public void doRegister(BRelTime lease) { dispatchUntil = Clock.ticks() + lease.getMillis(); }
  public boolean isDispatcherEnable() { return Clock.ticks() < dispatchUntil; }
  public Topic getNewFrameTopic() { return newFrame; }
  public void fireDispatchFrame(BPanelbusFrameRecord record) { fire(newFrame, record, null); }

  public Timer fwCheckTimer;
  private final Object fwCheckLock = new Object();
  private final Collection<BPanelbusDevice> fwCheckDevices = new LinkedHashSet<>();
  private volatile long dispatchUntil;
  private volatile PanelbusWorker requestSender;
  private volatile PanelbusWorker responseHandler;
}
