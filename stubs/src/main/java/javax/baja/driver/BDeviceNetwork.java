// Stand-in for the host framework's device network: the driver's root under the Drivers folder,
// with its status, enabled flag, fault cause and log; its devices sit below it (or in folders).
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDeviceNetwork extends BComponent {
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public abstract Type getDeviceType();
  public abstract Type getDeviceFolderType();

  public Log getLog() { return Log.getLog(getType().getModuleName() + "." + getName()); }

  /** The devices below the network, in its folders too. */
  public BDevice[] getDevices() {
    List<BDevice> out = new ArrayList<>();
    collect(this, out);
    return out.toArray(new BDevice[0]);
  }

  private static void collect(BComponent c, List<BDevice> out) {
    for (BComponent child : c.getChildComponents()) {
      if (child instanceof BDevice) out.add((BDevice)child);
      else if (child instanceof BDeviceFolder) collect(child, out);
    }
  }

  /** A disabled network shows the disabled status. */
  @Override
  public void changed(Property p, javax.baja.sys.Context cx) {
    super.changed(p, cx);
    if (p.getName().equals("enabled")) setStatus(BStatus.makeDisabled(getStatus(), !getEnabled()));
  }

  @Override public Type getType() { return TYPE; }
}
