package com.honeywell.platHMI.network.device;

import com.honeywell.honplantcontroller.hmi.alarm.BAlarmPriorityConfig;
import com.honeywell.honplantcontroller.hmi.comm.BHMICommHandler;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.BHMIExportPointsErrorDetail;
import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicCommissionStatusEnum;
import com.honeywell.honplantcontroller.hmi.utils.BHonPlantControllerHMIInitializationHandler;
import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.object.BHMIDeviceObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;

import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BUuid;

/**
 * The HMI panel on the HMI network: its address on the link and its device object, which the
 * network's poll scheduler polls while the device runs. A panel user logged in on the panel is
 * the current user; the panel's writes run in that user's context. Its comm handler takes the
 * panel's private transfer requests and I-Am and runs the key exchange (with the initialization
 * handler); its alarm priority configuration sorts the alarms the panel asks for, at most
 * hmiAlarmDbLimit of them. The dynamic commissioning settings and state (enable, frequency,
 * timeouts, last status, the controller's and the backed up UUID, the error details) are kept for
 * the commissioning cycle.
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
  @NiagaraProperty(name = "hmiErrorDetails", type = "BHMIExportPointsErrorDetail", defaultValue = "new BHMIExportPointsErrorDetail()")
})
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

  public boolean isManualComissionPerformed() { return manualComissionPerformed; }
  public void setManualComissionPerformed(boolean v) { manualComissionPerformed = v; }

  /** The exported objects removed since the last commissioning cycle. */
  public List<BIBacnetExportObject> getRemovedObjectsList() { return removedObjects; }

  /** The lock of the removed objects list. */
  public static Object getDynamiccommobject() { return DYNAMIC_COMM_OBJECT; }

  private volatile boolean hmiInstSet;
  private volatile boolean manualComissionPerformed;
  private final List<BIBacnetExportObject> removedObjects = new ArrayList<>();
  private static final Object DYNAMIC_COMM_OBJECT = new Object();
  private volatile String currentUser = "";
  static final Logger log = Logger.getLogger("hmi.device");

  /** The logger of dynamic commissioning. */
  public static final Logger DYNAMIC_COMMISSION_LOGGER = Logger.getLogger("hmi.commission");
}
