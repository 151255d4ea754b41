package com.honeywell.panelbus;

import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.comm.BPanelbusHelper;
import com.honeywell.panelbus.comm.BPanelbusUnsolicitedReceive;
import com.honeywell.panelbus.comm.PanelbusComm;
import com.honeywell.panelbus.comm.PanelbusCommReceiver;
import com.honeywell.panelbus.comm.PanelbusCommTransmitter;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.learn.BPanelbusDeviceDiscoveryJob;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.util.PanelbusQueue;
import com.honeywell.panelbus.util.PanelbusWorker;
import com.honeywell.panelbus.works.PanelbusWork;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.util.BBasicPollScheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;

import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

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
  public static final Action submitDeviceDiscoveryJob = newAction(Flags.HIDDEN, null);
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
    requestSender = new PanelbusWorker(getName() + ":requestSender");
    requestSender.start(new PanelbusQueue(requestSender));
    responseHandler = new PanelbusWorker(getName() + ":responseHandler");
    responseHandler.start(new PanelbusQueue(responseHandler));
    super.started();
  }

  @Override
  public void stopped() throws Exception
  {
    super.stopped();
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
      for (BControlPoint point : device.getPoints().getPoints())
        if (point.getProxyExt() instanceof BPanelbusProxyExt)
          ((BPanelbusProxyExt) point.getProxyExt()).updateTechnicalAddress(device);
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

  /** A module came back to normal mode: it waits for the firmware check. */
  public void addDeviceForFwCheck(BPanelbusDevice device, Context cx)
  {
    synchronized (fwCheckLock)
    {
      fwCheckDevices.add(device);
    }
  }

  public Object getFwCheckLock() { return fwCheckLock; }
  public Collection<BPanelbusDevice> getFwCheckDevices() { return fwCheckDevices; }

////////////////////////////////////////////////////////////////
// Frame analyzer
////////////////////////////////////////////////////////////////

  /** An analyzer asks for the frames for the lease time. */
  public void register(BRelTime lease) { dispatchUntil = Clock.ticks() + lease.getMillis(); }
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
