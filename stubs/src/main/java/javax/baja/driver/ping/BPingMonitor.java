// Stand-in for the host framework's ping monitor of a network: while running, a thread pings each
// device under the network that isPingEnabled allows when it is due: at once when it is new or its
// settings changed, then once per pingFrequency.
package javax.baja.driver.ping;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingMonitor extends BComponent {
  public static final Property pingEnabled = newProperty(0, true, null);
  public static final Property pingFrequency = newProperty(0, BRelTime.make(300000), null);
  public static final Type TYPE = Sys.loadType(BPingMonitor.class);

  private volatile Thread thread;

  public boolean getPingEnabled() { return getBoolean(pingEnabled); }
  public void setPingEnabled(boolean v) { setBoolean(pingEnabled, v, null); }
  public BRelTime getPingFrequency() { return (BRelTime)get(pingFrequency); }
  public void setPingFrequency(BRelTime v) { set(pingFrequency, v, null); }

  public boolean isPingEnabled(BIPingable device) { return true; }

  private final java.util.Map<BIPingable, Long> lastPing = new java.util.WeakHashMap<>();

  /** The device is due at the next pass, as a new one. */
  public void forget(Object device) {
    synchronized (lastPing) {
      lastPing.remove(device);
    }
  }

  /** Pings each device of the network that is due. */
  public void pingDue() {
    BComponent network = getParentComponent();
    if (network == null || !getPingEnabled()) return;
    List<BIPingable> devices = new ArrayList<>();
    collect(network, devices);
    long now = javax.baja.sys.Clock.ticks();
    for (BIPingable d : devices) {
      synchronized (lastPing) {
        Long last = lastPing.get(d);
        if (!isPingEnabled(d) || (last != null && now - last < getPingFrequency().getMillis())) continue;
        lastPing.put(d, now);
      }
      try {
        d.doPing();
      }
      catch (Exception e) {
        java.util.logging.Logger.getLogger("ping").log(java.util.logging.Level.WARNING, "ping failed: " + d, e);
      }
    }
  }

  private static void collect(BComponent c, List<BIPingable> out) {
    for (BComponent child : c.getChildComponents()) {
      if (child instanceof BIPingable) out.add((BIPingable)child);
      else collect(child, out);
    }
  }

  @Override
  public void started() throws Exception {
    thread = new Thread(() -> {
      while (thread == Thread.currentThread()) {
        pingDue();
        try {
          Thread.sleep(500);
        }
        catch (InterruptedException e) {
          return;
        }
      }
    }, "PingMonitor");
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void stopped() throws Exception {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  @Override public Type getType() { return TYPE; }
}
