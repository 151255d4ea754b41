package com.honeywell.panelbus.util;

import javax.baja.util.Queue;
import javax.baja.util.QueueFullException;

public class PanelbusQueue
        extends
        Queue {

    protected PanelbusWorker worker;
  protected QueueNode head;              // head of queue

  public PanelbusQueue(PanelbusWorker worker,  int capacity, boolean debug)
  {
    super(capacity);
    this.worker = worker;
    this.capacity   = capacity;
    this.debug      = debug;
  }

  public PanelbusQueue(PanelbusWorker worker) {
    this(worker,Integer.MAX_VALUE, false);
  }

  @Override
  public int size()
  {
    return this.count;
  }

  public  int maxSize() {
    return capacity;
  }

  public boolean isEmpty() { return count == 0; }

  public boolean isFull() { return count == capacity; }


  public synchronized Object tail() {
    return (tail == null) ? null : tail.value;
  }

  /**
   * Return the head of the queue (next one to remove) but don't remove it.
   * Returns null if the queue is currently empty.
   */

  public synchronized Object peek()
  {
    return (head == null) ? null : head.value;
  }

  /**
   * Return the head of the queue (next one to remove) but don't remove it.
   * This version will wait a specified number of milliseconds for an object
   * to become available.
   *
   * @param timeout the maximum number of milliseconds to wait for an object
   *                to become available.  If the value is -1 then wait
   *                until an object becomes available.
   *
   * @exception InterruptedException is thrown if this thread is interrupted
   */

  public synchronized Object peek(int timeout)
    throws InterruptedException
  {
    while (count == 0) {
      if (timeout == -1) {
        wait();
      } else {
        wait(timeout);
        break;
      }
    }
    return(peek());
  }

  public synchronized Object find(Object obj) {
    for (QueueNode node = head; node != null; node = node.next)
        if (node.value.equals(obj))
        return(node.value);
    return(null);
  }

  public synchronized Object dequeue() {
    if (head == null)
      return(null);

    QueueNode node = head;

    if ((head = head.next) == null)
      tail = null;

    node.next = null;
    count--;
    worker.updateValues();
    return(node.value);
  }

  public synchronized Object dequeue(int timeout)
    throws InterruptedException {
    while (count == 0) {
      if (timeout == -1) {
        wait();
      } else {
        wait(timeout);
        break;
      }
    }

    return(dequeue());
  }

  public synchronized boolean enqueue(Object obj)
    throws QueueFullException {

    if (obj == null)
      throw new NullPointerException();

    if (count >= capacity)
      throw new QueueFullException();

    QueueNode node = newNode(obj);
    node.next = null;

    if (tail == null) {
      tail = head = node;
    } else {
      tail.next = node;
      tail = node;
    }

    count++;
    this.notifyAll();

    worker.updateValues();

    return true; // success
  }

  public synchronized boolean push(Object obj)
    throws QueueFullException {

    if (obj == null)
      throw new NullPointerException();

    if (count >= capacity)
      throw new QueueFullException();

    QueueNode node = newNode(obj);

    node.next = null;

    if (head == null) {
      tail = head = node;
    } else {
      node.next = head;
      head = node;
    }

    count++;
    this.notifyAll();
    return true; // success
  }

  QueueNode newNode(Object obj) { return new QueueNode(obj); }

  public synchronized Object[] toArray()
  {
    int i = 0;
    Object[] result = new Object[count];
    for (QueueNode node = head; node != null; node = node.next) {
      result[i++] = node.value;
    }
    return(result);
  }

  public synchronized void clear()
  {
    count = 0;
    head = tail = null;
    this.notifyAll();  // let somebody know
  }




  public java.lang.Runnable todo(int timeout) throws InterruptedException {
      return ((java.lang.Runnable) this.dequeue(timeout));
  }


  public void dump() {
      System.out.println(worker.debug());
      Object[] q = toArray();
          if (q.length > 0) {

              System.out.println(strings[3] + q.length + strings[5]);

              for (int i=0; i<q.length; i++) {
                  System.out.println(strings[0] + i + strings[2] + q[i].toString() + strings[4]);
              }
          }
          System.out.println(strings[1]);
      }


  private int count; // number of items in queue
  private int capacity;          // capacity of queue
  private QueueNode tail;
  protected boolean debug;
  private static final String[] strings = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
  };

  /** Reverses the XOR masking applied to the string constants. */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 57;
          break;
        case 1:
          mask = 12;
          break;
        case 2:
          mask = 113;
          break;
        case 3:
          mask = 37;
          break;
        default:
          mask = 64;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
