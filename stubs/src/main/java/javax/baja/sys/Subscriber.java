// Stand-in for the host framework's subscriber: it is told of every slot event of the components
// it subscribes to while they are mounted (of the events of its mask's ids, when it has a mask).
package javax.baja.sys;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Subscriber {
  private final List<BComponent> components = new CopyOnWriteArrayList<>();

  public void subscribe(BComponent c) {
    if (components.contains(c)) return;
    components.add(c);
    c.subscribers.add(this);
  }

  public void unsubscribe(BComponent c) {
    components.remove(c);
    c.subscribers.remove(this);
  }

  public void unsubscribeAll() {
    for (BComponent c : components) unsubscribe(c);
  }

  public BComponent[] getComponents() { return components.toArray(new BComponent[0]); }

  /** Tells the subscriber only of the events of the mask's ids; of all without a mask. */
  public void setMask(BComponentEventMask mask) { this.mask = mask; }

  boolean accepts(int id) { return mask == null || mask.includes(id); }

  private BComponentEventMask mask;

  public void event(BComponentEvent e) {}
}
