// Stand-in for the host framework's coalescing queue: a coalesceable item whose key equals that
// of an item still waiting takes that item's place instead of adding another.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class CoalesceQueue extends Queue {
  public CoalesceQueue() {}
  public CoalesceQueue(int maxSize) { super(maxSize); }

  @Override
  public synchronized boolean enqueue(Object o) {
    if (o instanceof ICoalesceable) {
      ICoalesceable c = (ICoalesceable)o;
      List<Object> list = new ArrayList<>(items);
      for (int i = 0; i < list.size(); i++) {
        Object w = list.get(i);
        if (w instanceof ICoalesceable && ((ICoalesceable)w).getCoalesceKey().equals(c.getCoalesceKey())) {
          list.set(i, ((ICoalesceable)w).coalesce(c));
          items.clear();
          items.addAll(list);
          notifyAll();
          return false;
        }
      }
    }
    return super.enqueue(o);
  }
}
