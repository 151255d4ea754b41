// Stand-in for the host framework's blocking FIFO queue with an optional size limit.
package javax.baja.util;

import java.util.ArrayDeque;

public class Queue {
  protected final ArrayDeque<Object> items = new ArrayDeque<>();
  private final int maxSize;

  public Queue() { this(Integer.MAX_VALUE); }
  public Queue(int maxSize) { this.maxSize = maxSize <= 0 ? Integer.MAX_VALUE : maxSize; }

  public synchronized int size() { return items.size(); }
  public synchronized boolean isEmpty() { return items.isEmpty(); }
  public int getMaxSize() { return maxSize; }

  /** Adds an item at the end; throws QueueFullException when the queue holds maxSize items. */
  public synchronized void enqueue(Object o) {
    if (items.size() >= maxSize) throw new QueueFullException();
    items.addLast(o);
    notifyAll();
  }

  /** Takes the first item, waiting up to timeout ms (forever when negative); null on timeout. */
  public synchronized Object dequeue(int timeout) {
    long end = System.currentTimeMillis() + timeout;
    while (items.isEmpty()) {
      long left = end - System.currentTimeMillis();
      if (timeout >= 0 && left <= 0) return null;
      try {
        wait(timeout < 0 ? 0 : left);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      }
    }
    return items.removeFirst();
  }

  public Object dequeue() { return dequeue(-1); }

  public synchronized Object peek() { return items.peekFirst(); }
  public synchronized void clear() { items.clear(); }
}
