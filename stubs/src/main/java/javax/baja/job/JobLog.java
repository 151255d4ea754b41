// Stand-in for the host framework's job log: the job's messages in order.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

public class JobLog {
  /**
   * Items here are plain "kind: message" strings without a time stamp, whereas the framework's job
   * log keeps JobLogItem objects.
   */
  private final List<String> items = new ArrayList<>();

  private synchronized void add(String kind, String msg) { items.add(kind + ": " + msg); }

  public void message(String msg) { add("message", msg); }
  public void start(String msg) { add("start", msg); }
  public void success(String msg) { add("success", msg); }
  public void failed(String msg) { add("failed", msg); }
  public void failed(String msg, Throwable t) { add("failed", msg + " " + t); }
  public synchronized List<String> getItems() { return new ArrayList<>(items); }
}
