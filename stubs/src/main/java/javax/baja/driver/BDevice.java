// Stand-in for the host framework's device: status, enabled flag and fault cause, ping results
// (pingOk/pingFail), and the network above it. A device that goes down or is disabled takes its
// proxy extensions (and so their points) with it; one whose settings change is pinged again.
package javax.baja.driver;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDevice extends BComponent {
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Property health = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Action ping = newAction(0, null);
  public static final Type TYPE = Sys.loadType(BDevice.class);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public abstract Type getNetworkType();

  public BDeviceNetwork getNetwork() {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BDeviceNetwork) return (BDeviceNetwork)c;
    return null;
  }

  public boolean isDown() { return getStatus().isDown(); }
  public boolean isFault() { return getStatus().isFault(); }

  public void ping() { invoke(ping, null, null); }
  public void doPing() throws Exception {}

  /** The device answered: it is no longer down. */
  public void pingOk() {
    setString(health, "ok", null);
    if (isDown()) setFaultCause("");
    setStatus(BStatus.makeDown(getStatus(), false));
  }

  /** The device did not answer: it goes down with the cause. */
  public void pingFail(String cause) {
    setString(health, "fail", null);
    setFaultCause(cause == null ? "" : cause);
    setStatus(BStatus.makeDown(getStatus(), true));
  }

  @Override
  public void changed(Property p, Context cx) {
    super.changed(p, cx);
    if (p.getName().equals("enabled")) setStatus(BStatus.makeDisabled(getStatus(), !getEnabled()));
    if (p.getName().equals("status")) statusToProxies(this, getStatus());
    // a device whose settings change is new to its network's ping monitor again
    if ((getFlags(p) & (Flags.READONLY | Flags.TRANSIENT)) == 0 && getNetwork() != null)
      for (javax.baja.driver.ping.BPingMonitor m : getNetwork().getChildren(javax.baja.driver.ping.BPingMonitor.class)) m.forget(this);
  }

  private static void statusToProxies(BComponent c, BStatus device) {
    for (BComponent child : c.getChildComponents()) {
      if (child instanceof BProxyExt) {
        BProxyExt ext = (BProxyExt)child;
        int bits = ext.getStatus().getBits() & ~(BStatus.DOWN | BStatus.DISABLED);
        ext.setStatus(BStatus.make(bits | (device.getBits() & (BStatus.DOWN | BStatus.DISABLED))));
        BControlPoint point = ext.getParentPoint();
        if (point != null && !point.isWritablePoint()) point.execute();
      }
      else statusToProxies(child, device);
    }
  }

  @Override public Type getType() { return TYPE; }
}
