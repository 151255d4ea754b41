package com.honeywell.platHMI.network;

import com.honeywell.platHMI.BIHMICommHelperParent;
import com.honeywell.platHMI.comm.BHMIMstpLinkLayer;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.processors.NpduProcessor;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The HMI network: the MS/TP link to the HMI panel, the transport (NPDU processor with its server
 * and client workers), the server layer that answers the panel's requests, the table of objects
 * exported to the panel, and the HMI device. There is one HMI network in a station.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "hmiMstpLinkLayer", type = "BHMIMstpLinkLayer", defaultValue = "new BHMIMstpLinkLayer()"),
  @NiagaraProperty(name = "serverLayer", type = "BHMIServerLayer", defaultValue = "new BHMIServerLayer()"),
  @NiagaraProperty(name = "hmiExportTable", type = "BHMIExportTable", defaultValue = "new BHMIExportTable()"),
  @NiagaraProperty(name = "pollScheduler", type = "BHMIPollScheduler", defaultValue = "new BHMIPollScheduler()"),
  @NiagaraProperty(name = "localDeviceObjectId", type = "BHMIObjectIdentifier", defaultValue = "BHMIObjectIdentifier.make(8, 1)"),
  @NiagaraProperty(name = "maxApduLengthAccepted", type = "int", defaultValue = "480"),
  @NiagaraProperty(name = "vendorId", type = "int", defaultValue = "17")
})
public class BHMINetwork extends BDeviceNetwork implements BIHMICommHelperParent
{
  public static final Property hmiMstpLinkLayer = newProperty(0, new BHMIMstpLinkLayer(), null);
  public BHMIMstpLinkLayer getHmiMstpLinkLayer() { return (BHMIMstpLinkLayer)get(hmiMstpLinkLayer); }
  public void setHmiMstpLinkLayer(BHMIMstpLinkLayer v) { set(hmiMstpLinkLayer, v, null); }

  public static final Property serverLayer = newProperty(0, new BHMIServerLayer(), null);
  public BHMIServerLayer getServerLayer() { return (BHMIServerLayer)get(serverLayer); }
  public void setServerLayer(BHMIServerLayer v) { set(serverLayer, v, null); }

  public static final Property hmiExportTable = newProperty(0, new BHMIExportTable(), null);
  public BHMIExportTable getHmiExportTable() { return (BHMIExportTable)get(hmiExportTable); }
  public void setHmiExportTable(BHMIExportTable v) { set(hmiExportTable, v, null); }

  public static final Property pollScheduler = newProperty(0, new BHMIPollScheduler(), null);
  public BHMIPollScheduler getPollScheduler() { return (BHMIPollScheduler)get(pollScheduler); }
  public void setPollScheduler(BHMIPollScheduler v) { set(pollScheduler, v, null); }

  public static final Property localDeviceObjectId = newProperty(0, BHMIObjectIdentifier.make(8, 1), null);
  public BHMIObjectIdentifier getLocalDeviceObjectId() { return (BHMIObjectIdentifier)get(localDeviceObjectId); }
  public void setLocalDeviceObjectId(BHMIObjectIdentifier v) { set(localDeviceObjectId, v, null); }

  public static final Property maxApduLengthAccepted = newProperty(0, 480, null);
  public int getMaxApduLengthAccepted() { return getInt(maxApduLengthAccepted); }
  public void setMaxApduLengthAccepted(int v) { setInt(maxApduLengthAccepted, v, null); }

  public static final Property vendorId = newProperty(0, 17, null);
  public int getVendorId() { return getInt(vendorId); }
  public void setVendorId(int v) { setInt(vendorId, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMINetwork.class);

  @Override
  public Type getDeviceType() { return BHonHMIDevice.TYPE; }

  @Override
  public Type getDeviceFolderType() { return null; }

  /** The running HMI network, or null. */
  public static BHMINetwork network() { return instance; }

  /** The HMI device of the running network, or null. */
  public static BHonHMIDevice hmi()
  {
    BHMINetwork n = instance;
    if (n == null) return null;
    BHonHMIDevice[] devices = n.getChildren(BHonHMIDevice.class);
    return devices.length == 0 ? null : devices[0];
  }

  /** True on a controller whose platform has the HMI port service. */
  public static boolean isOnBeatsAdvController()
  {
    try
    {
      return Sys.getService(com.honeywell.platHMI.BHMIPlatformServiceNpsdk.TYPE) != null;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  @Override
  public void started() throws Exception
  {
    instance = this;
    npduProcessor = NpduProcessor.make(100, 100);
    npduProcessor.start();
    super.started();
  }

  /** The link starts once the server layer and the device are running. */
  @Override
  public void descendantsStarted() throws Exception
  {
    if (getEnabled()) getHmiMstpLinkLayer().commStart();
  }

  @Override
  public void stopped() throws Exception
  {
    getHmiMstpLinkLayer().commStop();
    if (npduProcessor != null) npduProcessor.stop();
    npduProcessor = null;
    if (instance == this) instance = null;
    super.stopped();
  }

  /**
   * The object no longer stands under the identifier and name it was exported with: the export
   * table finds its objects in its tree, so no other record is kept to drop.
   */
  public void unexport(BHMIObjectIdentifier id, String name, javax.baja.bacnet.export.BIBacnetExportObject object) {}

  /** Pings the network's devices. */
  public void doPing() throws Exception
  {
    for (BDevice d : getDevices()) d.doPing();
  }

  public NpduProcessor getNpduProcessor() { return npduProcessor; }

  public HMIClientLayer getClientLayer() { return clientLayer; }

  /** This station's address on the link. */
  public BHMIAddress getLocalAddress() { return BHMIAddress.make(BHMIAddress.MSTP, getHmiMstpLinkLayer().getMacAddress()); }

  /** The local device's identifier as a BACnet identifier. */
  public BBacnetObjectIdentifier getObjectId()
  {
    BHMIObjectIdentifier id = getLocalDeviceObjectId();
    return BBacnetObjectIdentifier.make(id.getObjectType(), id.getInstanceNumber());
  }

  /** The exported object of the identifier, or null. */
  public javax.baja.bacnet.export.BIBacnetExportObject lookupBacnetObject(BHMIObjectIdentifier id) { return getHmiExportTable().byObjectId(id); }

  /** The identifier under which the component the ord names is exported, or null. */
  public BHMIObjectIdentifier lookupBacnetObjectId(javax.baja.naming.BOrd ord) { return getHmiExportTable().byObjectOrd(ord); }

  @Override
  public boolean isChildLegal(BComponent child) { return true; }

  private static volatile BHMINetwork instance;
  private NpduProcessor npduProcessor;
  private final HMIClientLayer clientLayer = new HMIClientLayer(this);
}
