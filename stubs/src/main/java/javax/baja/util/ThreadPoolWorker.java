// Stand-in for the host framework's pool worker: up to maxThreads threads take Runnables from one
// queue and run them.
package javax.baja.util;

import java.util.ArrayList;
import java.util.List;

public class ThreadPoolWorker {
  private final Queue queue;
  private final List<Worker> workers = new ArrayList<>();
  private int maxThreads = 1;
  private String name;

  public ThreadPoolWorker(Queue queue) { this.queue = queue; }

  public synchronized void setMaxThreads(int n) {
    maxThreads = Math.max(1, n);
    if (name != null) grow();
  }
  public int getMaxThreads() { return maxThreads; }
  public synchronized boolean isRunning() { return name != null; }

  public synchronized void start(String name) {
    this.name = name;
    grow();
  }

  private void grow() {
    while (workers.size() < maxThreads) {
      Worker w = new Worker(queue);
      w.start(name + ":" + workers.size());
      workers.add(w);
    }
  }

  public synchronized void stop() {
    for (Worker w : workers) w.stop();
    workers.clear();
    name = null;
  }
}
