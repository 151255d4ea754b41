// Stand-in for the host framework's worker: a thread that takes Runnables from a queue and runs them.
package javax.baja.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Worker implements Runnable {
  private final Queue queue;
  private volatile Thread thread;

  public Worker(Queue queue) { this.queue = queue; }

  public Queue getQueue() { return queue; }
  public boolean isRunning() { return thread != null; }

  public synchronized void start(String name) {
    if (thread != null) return;
    thread = new Thread(this, name);
    thread.setDaemon(true);
    thread.start();
  }

  public synchronized void stop() {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  @Override
  public void run() {
    while (thread == Thread.currentThread()) {
      Runnable work;
      try {
        work = queue.todo(1000);
      }
      catch (InterruptedException e) {
        return;
      }
      if (work != null) {
        try {
          work.run();
        }
        catch (RuntimeException e) {
          Logger.getLogger("worker").log(Level.WARNING, "work failed", e);
        }
      }
    }
  }
}
