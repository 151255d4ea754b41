package com.honeywell.platHMI.network.device;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.enums.BHMIPropertyIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.object.BHMIDeviceObject;

import java.util.logging.Logger;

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

/**
 * The HMI panel on the HMI network: its address on the link and its device object, which the
 * network's poll scheduler polls while the device runs. A panel user logged in on the panel is
 * the current user; the panel's writes run in that user's context.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(name = "address", type = "BHMIAddress", defaultValue = "BHMIAddress.make(1, new byte[] {2})"),
  @NiagaraProperty(name = "deviceObject", type = "BHMIDeviceObject", defaultValue = "new BHMIDeviceObject()")
})
public class BHonHMIDevice extends BDevice
{
  public static final Property address = newProperty(0, BHMIAddress.make(BHMIAddress.MSTP, new byte[] { 2 }), null);
  public BHMIAddress getAddress() { return (BHMIAddress)get(address); }
  public void setAddress(BHMIAddress v) { set(address, v, null); }

  public static final Property deviceObject = newProperty(0, new BHMIDeviceObject(), null);
  public BHMIDeviceObject getDeviceObject() { return (BHMIDeviceObject)get(deviceObject); }
  public void setDeviceObject(BHMIDeviceObject v) { set(deviceObject, v, null); }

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

  private volatile String currentUser = "";
  static final Logger log = Logger.getLogger("hmi.device");

  /** The logger of dynamic commissioning. */
  public static final Logger DYNAMIC_COMMISSION_LOGGER = Logger.getLogger("hmi.commission");
}
