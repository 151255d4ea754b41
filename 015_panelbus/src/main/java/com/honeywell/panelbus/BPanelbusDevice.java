/*
 * Models one IO module on the panel bus: its settings and read-only identity are properties, and
 * runtime state such as modes, sync and fault flags and poll times lives in volatile fields. A
 * ping goes synchronously through the network, and its answer goes to a ping response handler.
 * Changing the address, the model or the configuration gives the configuration a new id and writes
 * it to the module, either on a daemon thread (syncConfiguration) or on the caller's thread
 * (doSyncConfiguration); syncInProgress lets only one write run at a time. Licence faults and
 * configuration faults share the device's fault status and fault cause, and each clearing path
 * checks the other flag first.
 */
package com.honeywell.panelbus;

import com.honeywell.panelbus.comm.PanelbusDevicePingResponseHandler;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPBSnaponIODeviceLanguageEnum;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.enums.BSnaponIODeviceModeEnum;
import com.honeywell.panelbus.messages.PanelbusDevicePingRequest;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.messages.PanelbusWriteConfigRequest;
import com.honeywell.panelbus.messages.PanelbusWriteConfigVersionRequest;
import com.honeywell.panelbus.point.BPanelbusPointDeviceExt;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.works.PanelbusReadDeviceConfigurationWork;

import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.ping.BIPingable;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * An IO module on the panel bus: its model and bus address, the identity its ping reports, the
 * configuration written to it, and its points.
 */
@NiagaraType
public class BPanelbusDevice
  extends BDevice
  implements BIPingable
{
  /**
   * The address enum's ordinal minus one is the bus address. The setters take either the legacy or
   * the Snap-on address enum, and getAddress reads it back as a plain BEnum.
   */
  public static final Property address = newProperty(0, BPanelbusDeviceAddress.undefined, null);
  public static final Property model = newProperty(0, BPanelbusDeviceModel.xf821, null);
  /**
   * Transient and read-only: these values are not saved with the station and are filled in at
   * runtime through their setters.
   */
  public static final Property firmwareVersion = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property serialNumber = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property manualOverride = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public static final Property synchronised = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);
  public static final Property language = newProperty(0, BPBSnaponIODeviceLanguageEnum.DEFAULT, null);
  public static final Property minTimeInSafetyPosition = newProperty(0, BRelTime.makeSeconds(0), null);
  public static final Property controllerToIoCommunicationTimeout = newProperty(0, BRelTime.makeSeconds(30), null);
  public static final Property deviceMode = newProperty(Flags.READONLY | Flags.TRANSIENT, BSnaponIODeviceModeEnum.DEFAULT, null);
  /**
   * Saved with the station and replaced on every configuration change; writeConfiguration sends it
   * as the module's configuration version once all point writes have succeeded.
   */
  public static final Property configId = newProperty(Flags.READONLY | Flags.HIDDEN, BUuid.DEFAULT, null);
  /**
   * Holds the id last written by writeConfiguration, or one set through setRemoteConfigId; because
   * it is transient, it starts at the default after a restart.
   */
  public static final Property remoteConfigId = newProperty(Flags.READONLY | Flags.HIDDEN | Flags.TRANSIENT, BUuid.DEFAULT, null);
  public static final Property points = newProperty(0, new BPanelbusPointDeviceExt(), null);

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusDevice.class);

  @Override
  public Type getNetworkType() { return BPanelbusNetwork.TYPE; }

  public BPanelbusNetwork getPanelbusNetwork() { return (BPanelbusNetwork) getNetwork(); }

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  public BEnum getAddress() { return (BEnum) get(address); }
  public void setAddress(BPanelbusDeviceAddress v) { set(address, v, null); }
  public void setAddress(BSnapOnIODeviceAddress v) { set(address, v, null); }
  public BPanelbusDeviceModel getModel() { return (BPanelbusDeviceModel) get(model); }
  public void setModel(BPanelbusDeviceModel v) { set(model, v, null); }
  public String getFirmwareVersion() { return getString(firmwareVersion); }
  public void setFirmwareVersion(String v) { setString(firmwareVersion, v, null); }
  public String getSerialNumber() { return getString(serialNumber); }
  public void setSerialNumber(String v) { setString(serialNumber, v, null); }
  public boolean getManualOverride() { return getBoolean(manualOverride); }
  public void setManualOverride(boolean v) { setBoolean(manualOverride, v, null); }
  public boolean getSynchronised() { return getBoolean(synchronised); }
  public BPBSnaponIODeviceLanguageEnum getLanguage() { return (BPBSnaponIODeviceLanguageEnum) get(language); }
  public BRelTime getMinTimeInSafetyPosition() { return (BRelTime) get(minTimeInSafetyPosition); }
  public BRelTime getControllerToIoCommunicationTimeout() { return (BRelTime) get(controllerToIoCommunicationTimeout); }
  public BSnaponIODeviceModeEnum getDeviceMode() { return (BSnaponIODeviceModeEnum) get(deviceMode); }
  public void setDeviceMode(BSnaponIODeviceModeEnum v) { set(deviceMode, v, null); }
  public BUuid getConfigId() { return (BUuid) get(configId); }
  public BUuid getRemoteConfigId() { return (BUuid) get(remoteConfigId); }
  public void setRemoteConfigId(BUuid v) { set(remoteConfigId, v, null); }
  public BPanelbusPointDeviceExt getPoints() { return (BPanelbusPointDeviceExt) get(points); }

  /** The module's address on the bus (0..15), or -1 while it is undefined. */
  public int getDeviceAddress() { return getAddress().getOrdinal() - 1; }
  /**
   * Example: an address ordinal of 4 gives bus address 3, and ordinal 0 gives -1, which counts as
   * undefined.
   */
  public boolean isPanelBusDeviceAddressUndefined() { return getDeviceAddress() < 0; }
  public boolean isSnaponIODevice() { return getModel().isSnaponIOModel(); }

  public int getAiCount() { return getModel().getAnalogInputCount(); }
  public int getAoCount() { return getModel().getAnalogOutputCount(); }
  public int getDiCount() { return getModel().getDigitalInputCount(); }
  public int getDoCount() { return getModel().getDigitalOutputCount(); }
  public int getFlCount() { return getModel().getFloatingOutputCount(); }
  public int getUioCount() { return getModel().getUniversInputOutputCount(); }
  public int getUiCount() { return getModel().getUniversalInputCount(); }

  /**
   * A null reference and the default UUID both count as unset, so a configId that was never
   * generated means no configuration.
   */
  public static boolean isUuidNull(BUuid uuid) { return uuid == null || uuid.equals(BUuid.DEFAULT); }

////////////////////////////////////////////////////////////////
// Ping
////////////////////////////////////////////////////////////////

  /** Pings the module; the answer goes to the ping response handler. */
  @Override
  public void doPing()
  {
    // Without an address no frame can be addressed, so the ping fails at once with a localized
    // cause, and pingFail counts the failure.
    if (isPanelBusDeviceAddressUndefined())
    {
      pingFail(PanelbusToolkit.getText("device.addressUndefined"));
      return;
    }
    BPanelbusNetwork network = getPanelbusNetwork();
    // The model ordinal and the bus address select the module; whatever comes back, even null, is
    // passed unchecked to the response handler.
    PanelbusResponse response = (PanelbusResponse) network.sendSync(
        new PanelbusDevicePingRequest(getModel().getOrdinal(), getDeviceAddress()));
    new PanelbusDevicePingResponseHandler(this).notify(response);
  }

  /** Clears the failures counted since the last good answer. */
  public void resetFails() { fails = 0; }

  @Override
  public void pingFail(String cause)
  {
    // The failure is counted before the call is passed on, so fails holds the failures since the
    // last resetFails call.
    fails++;
    super.pingFail(cause);
  }

  public BAbsTime getLastAiPollGroupPoll() { return lastAiPollGroupPoll; }
  public void setLastAiPollGroupPoll(BAbsTime t) { lastAiPollGroupPoll = t; }
  public boolean getIsResetDone() { return isResetDone; }
  public void setIsResetDone(boolean b) { isResetDone = b; }
  public boolean isFirstPingComplete() { return firstPingComplete; }
  public void setIsFirstPingComplete(boolean b) { firstPingComplete = b; }

////////////////////////////////////////////////////////////////
// Modes
////////////////////////////////////////////////////////////////

  public boolean isOutOfBoxMode() { return outOfBoxMode; }
  public void setOutOfBoxMode(boolean b) { outOfBoxMode = b; }
  public boolean isOverridenMode() { return overridenMode; }
  public void setOverridenMode(boolean b) { overridenMode = b; }
  public boolean isNormalMode() { return !outOfBoxMode && !overridenMode; }

////////////////////////////////////////////////////////////////
// Licence
////////////////////////////////////////////////////////////////

  /** Asks the station's licence for the IO module feature. */
  public boolean isLicenseValid()
  {
    // checkFeature reports a missing feature by throwing FeatureNotLicensedException, which
    // becomes false here; any other exception goes up to the caller.
    try
    {
      Sys.getLicenseManager().checkFeature(LICENSE_VENDOR, LICENSE_FEATURE);
      return true;
    }
    catch (FeatureNotLicensedException e)
    {
      return false;
    }
  }

  /** Asks the licence as a ping answer does: without it the module goes to the licence fault. */
  private void checkLicense()
  {
    // This only sets the fault: a valid licence does not clear an earlier licence fault here,
    // which is left to removeLicenseIssueFromFaultCause.
    if (!isLicenseValid())
      setAsInvalidHITlicense();
  }

  @Override
  public void started() throws Exception
  {
    super.started();
    checkLicense();
  }

  /** Marks the module invalid for want of a licence: fault, with the licence text as its cause. */
  public void setAsInvalidHITlicense()
  {
    // The flag tells both clearing paths that the licence caused part of the fault. The text is
    // added only when it is absent, so repeated checks do not grow the cause: cause "A" becomes
    // "A; L", and an empty cause becomes just "L".
    licenseFault = true;
    String text = PanelbusToolkit.getText(LICENSE_TEXT);
    if (!getFaultCause().contains(text))
      setFaultCause(getFaultCause().isEmpty() ? text : getFaultCause() + "; " + text);
    setStatus(BStatus.makeFault(getStatus(), true));
  }

  /** Takes the licence text out of the fault cause again, and the fault it caused. */
  public void removeLicenseIssueFromFaultCause()
  {
    String text = PanelbusToolkit.getText(LICENSE_TEXT);
    // Both forms the setter produces are removed: "A; L" goes back to "A", and "L" alone becomes
    // an empty cause.
    if (getFaultCause().contains(text))
      setFaultCause(getFaultCause().replace("; " + text, "").replace(text, ""));
    // The fault status is cleared only when the licence caused it and no configuration fault
    // remains.
    if (licenseFault && !configFault)
      setStatus(BStatus.makeFault(getStatus(), false));
    licenseFault = false;
  }

////////////////////////////////////////////////////////////////
// Configuration
////////////////////////////////////////////////////////////////

  public boolean isConfigFault() { return configFault; }
  public boolean isConfigSynchronized() { return getSynchronised(); }
  public boolean isSyncInProgress() { return syncInProgress; }
  public void setDeviceConfigSynch(boolean b) { setBoolean(synchronised, b, null); }

  public boolean isConfigInSyncWithIoModule(BUuid local, BUuid remote)
  {
    // A null or default local id never counts as in sync, even when the remote id is the same.
    return !isUuidNull(local) && local.equals(remote);
  }

  /** The points' configuration changed: it gets a new id and is written to the module. */
  public void configurationChanged(Context cx)
  {
    set(configId, BUuid.make(), cx);
    // The new random id makes the module's stored version stale; while the device is stopped, no
    // write starts until a later sync call.
    setDeviceConfigSynch(false);
    if (isRunning())
      syncConfiguration();
  }

  /** Writes the configuration to the module on a thread of its own, unless a write is running. */
  public void syncConfiguration()
  {
    synchronized (this)
    {
      // The test and the set happen under the device lock, so two callers cannot both start a
      // write thread; a call made while a write runs is dropped.
      if (syncInProgress)
        return;
      syncInProgress = true;
    }
    Thread t = new Thread(() -> {
      try
      {
        writeConfiguration();
      }
      finally
      {
        // The flag is cleared in finally, so a write that throws does not block every later sync;
        // because it is volatile, the loop in doSyncConfiguration sees the change.
        syncInProgress = false;
      }
    }, "PanelbusSync:" + getName());
    t.setDaemon(true);
    t.start();
  }

  /** Writes the configuration to the module now, waiting for a running write first. */
  public void doSyncConfiguration()
  {
    synchronized (this)
    {
      try
      {
        // wait releases the lock and wakes after at most 100 ms to check the flag again; on an
        // interrupt the flag is set again and no write happens.
        while (syncInProgress)
          wait(100);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return;
      }
      syncInProgress = true;
    }
    try
    {
      // The write runs on the caller's thread, so the status and synchronised flag already hold
      // its result when this returns.
      writeConfiguration();
    }
    finally
    {
      syncInProgress = false;
    }
  }

  /**
   * The module's pins as a JSON array: for each panel-bus point its terminal (point type and
   * address) and its label (the point's display name).
   */
  public javax.baja.sys.BString getPinList()
  {
    // Points with other proxy types are skipped. Example: a point with type tag T, address ordinal
    // 3 and display name "Fan" gives an object with terminal "T 3" and label "Fan".
    com.tridium.json.JSONArray pins = new com.tridium.json.JSONArray();
    for (javax.baja.control.BControlPoint p : getPoints().getPoints())
    {
      if (!(p.getProxyExt() instanceof com.honeywell.panelbus.point.BPanelbusProxyExt))
        continue;
      com.honeywell.panelbus.point.BPanelbusPointInfo info = ((com.honeywell.panelbus.point.BPanelbusProxyExt) p.getProxyExt()).getPointInfo();
      pins.put(new com.tridium.json.JSONObject()
        .put("terminal", info.getPointType().getTag() + " " + info.getAddress().getOrdinal())
        .put("label", p.getDisplayName(null)));
    }
    return javax.baja.sys.BString.make(pins.toString());
  }

  public void forceSyncConfiguration()
  {
    // The synchronised flag is cleared first, so it is false even when a running write makes
    // syncConfiguration return without starting another.
    setDeviceConfigSynch(false);
    syncConfiguration();
  }

  /**
   * Each point's configuration properties go to the module (0x90), then the configuration id.
   * A refused write puts the module into config fault.
   */
  private void writeConfiguration()
  {
    BPanelbusNetwork network = getPanelbusNetwork();
    // Without a network or an address nothing is sent, and the synchronised flag and the status
    // stay as they were.
    if (network == null || isPanelBusDeviceAddressUndefined())
      return;
    // An id is made when none exists and is then kept in id, so the version that is written
    // belongs to this write even if configurationChanged replaces configId meanwhile.
    if (isUuidNull(getConfigId()))
      set(configId, BUuid.make(), null);
    BUuid id = getConfigId();
    int type = getModel().getOrdinal();
    int addr = getDeviceAddress();
    String failure = null;
    for (BControlPoint point : getPoints().getPoints())
    {
      if (!(point.getProxyExt() instanceof BPanelbusProxyExt))
        continue;
      BPanelbusProxyExt ext = (BPanelbusProxyExt) point.getProxyExt();
      BPanelbusPointConfig cfg = ext.getConfig();
      // Points without a configuration or with a null address are skipped and do not count as
      // failures.
      if (cfg == null || ext.getPointInfo().getAddress().isNull())
        continue;
      PanelbusResponse r = (PanelbusResponse) network.sendSync(
          new PanelbusWriteConfigRequest(type, addr, ext.getPointInfo().getPointType(), cfg.getPointProperties()));
      // A missing or unsuccessful response records the failure, but the loop goes on with the
      // other points, so failure names the last point that failed.
      if (r == null || !r.getSuccessfulResponse())
        failure = point.getName();
    }
    // The version is sent only after every point write succeeded, so the id is not sent for a
    // partly written configuration.
    if (failure == null)
    {
      PanelbusResponse r = (PanelbusResponse) network.sendSync(
          new PanelbusWriteConfigVersionRequest(type, addr, id.getBytes()));
      if (r == null || !r.getSuccessfulResponse())
        failure = getName();
    }
    // On failure the fault cause is replaced by the localized text plus the failing point or
    // device name, and the remote id and synchronised flag stay unchanged.
    configFault = failure != null;
    if (configFault)
    {
      setFaultCause(PanelbusToolkit.getText("device.configFailed") + " " + failure);
      setStatus(BStatus.makeFault(getStatus(), true));
      return;
    }
    setRemoteConfigId(id);
    // a change during the write gave a new id: the device stays unsynchronised and is written again
    setDeviceConfigSynch(id.equals(getConfigId()));
    if (!licenseFault)
      setStatus(BStatus.makeFault(getStatus(), false));
  }

  /** The points take the module's bus number, address and model. */
  public void updateTechnicalAddresses()
  {
    // Called from changed ahead of configurationChanged whenever the address or the model changes.
    for (BControlPoint point : getPoints().getPoints())
      if (point.getProxyExt() instanceof BPanelbusProxyExt)
        ((BPanelbusProxyExt) point.getProxyExt()).updateTechnicalAddress(this);
  }

  /** Reads the device settings and writes those that differ (language, lost-comm times). */
  public void readAndWriteDeviceConfig(List<Property> properties)
  {
    // The work runs later on the network's request sender worker; without a network nothing is
    // queued.
    BPanelbusNetwork network = getPanelbusNetwork();
    if (network != null)
      network.addToRequestSenderQueue(new PanelbusReadDeviceConfigurationWork(properties, network, this));
  }

  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    // Changes made while the device is not running cause no licence check and no bus traffic.
    if (!isRunning())
      return;
    if (p == enabled && getEnabled())
      checkLicense();
    // The points' technical addresses and the module's configuration both depend on the address
    // and the model, so both are renewed.
    if (p == address || p == model)
    {
      updateTechnicalAddresses();
      configurationChanged(null);
    }
    // These settings reach the module through the separate device-config work, and only the
    // changed property is sent, not the whole configuration.
    if (p == language || p == minTimeInSafetyPosition || p == controllerToIoCommunicationTimeout)
    {
      setDeviceConfigSynch(false);
      readAndWriteDeviceConfig(java.util.Collections.singletonList(p));
    }
  }

  private static final String LICENSE_VENDOR = "panelbus";
  private static final String LICENSE_FEATURE = "hitIo";
  private static final String LICENSE_TEXT = "license.hitInvalid";

  /**
   * Runtime state is shared with the sync threads and other callers, so these fields are volatile
   * and none of them is saved with the station; fails is plain and only counted and reset here.
   */
  private volatile BAbsTime lastAiPollGroupPoll = BAbsTime.NULL;
  private volatile boolean isResetDone;
  private volatile boolean firstPingComplete;
  private volatile boolean outOfBoxMode;
  private volatile boolean overridenMode;
  private volatile boolean syncInProgress;
  private volatile boolean configFault;
  private volatile boolean licenseFault;
  private int fails;
}
