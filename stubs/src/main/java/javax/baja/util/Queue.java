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
  public synchronized boolean isFull() { return items.size() >= maxSize; }
  public int maxSize() { return maxSize; }

  /** Adds an item at the end; throws QueueFullException when the queue holds maxSize items. */
  public synchronized boolean enqueue(Object o) {
    if (items.size() >= maxSize) throw new QueueFullException();
    items.addLast(o);
    notifyAll();
    return true;
  }

  /** Takes the first item, or null when there is none. */
  public synchronized Object dequeue() { return items.pollFirst(); }

  /** Takes the first item, waiting up to timeout ms (-1: without end); null on timeout. */
  public synchronized Object dequeue(int timeout) throws InterruptedException {
    long end = System.currentTimeMillis() + timeout;
    while (items.isEmpty()) {
      long left = end - System.currentTimeMillis();
      if (timeout >= 0 && left <= 0) return null;
      wait(timeout < 0 ? 0 : left);
    }
    return items.removeFirst();
  }

  /** The next work item, as the worker takes it. */
  public Runnable todo(int timeout) throws InterruptedException { return (Runnable)dequeue(timeout); }

  public synchronized Object peek() { return items.peekFirst(); }
  public synchronized Object[] toArray() { return items.toArray(); }
  public synchronized void clear() { items.clear(); }
}
