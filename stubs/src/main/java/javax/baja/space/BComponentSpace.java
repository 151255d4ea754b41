// Stand-in for the host framework's component space: the handles of the mounted components.
package javax.baja.space;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.baja.sys.BComponent;

public class BComponentSpace extends javax.baja.sys.BObject {
  private final BComponent root;
  private final Map<Integer, BComponent> handles = new ConcurrentHashMap<>();
  private final AtomicInteger next = new AtomicInteger(1);

  public BComponentSpace(BComponent root) { this.root = root; }

  public BComponent getRootComponent() { return root; }

  /** The ord of the space: the station. */
  public javax.baja.naming.BOrd getAbsoluteOrd() { return javax.baja.naming.BOrd.make("station:"); }

  public int register(BComponent c) {
    int h = next.getAndIncrement();
    handles.put(h, c);
    return h;
  }

  public void unregister(BComponent c) { handles.remove(c.getHandle()); }

  /** Brings a proxy space up to date with the station; the station's own space is. */
  public void sync() {}

  public BComponent findByHandle(int handle) { return handles.get(handle); }
}
