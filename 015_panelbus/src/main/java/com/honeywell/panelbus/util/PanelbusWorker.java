package com.honeywell.panelbus.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The thread that works off a PanelbusQueue. The queue tells it each change of its size, so the
 * worker keeps the current and the largest size for debugging.
 */
public class PanelbusWorker implements Runnable
{
  public PanelbusWorker(String name)
  {
    this.name = name;
  }

  /** Starts the thread that runs the queue's work. */
  public synchronized void start(PanelbusQueue queue)
  {
    this.queue = queue;
    thread = new Thread(this, name);
    thread.setDaemon(true);
    thread.start();
  }

  public PanelbusQueue getQueue() { return queue; }

  public synchronized void stop()
  {
    Thread t = thread;
    thread = null;
    if (t != null)
      t.interrupt();
  }

  @Override
  public void run()
  {
    while (thread == Thread.currentThread())
    {
      try
      {
        Runnable work = queue.todo(1000);
        if (work != null)
          work.run();
      }
      catch (InterruptedException e)
      {
        return;
      }
      catch (RuntimeException e)
      {
        Logger.getLogger(PanelbusWorker.class.getName()).log(Level.WARNING, name, e);
      }
    }
  }

  /** Called by the queue when its size changed. */
  public void updateValues()
  {
    if (queue == null)
      return;
    size = queue.size();
    maxSize = Math.max(maxSize, size);
  }

  public String debug()
  {
    return name + ": size " + size + ", max " + maxSize;
  }

  private final String name;
  private PanelbusQueue queue;
  private volatile Thread thread;
  private int size;
  private int maxSize;
}
