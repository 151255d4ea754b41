// Stand-in for the host framework's poll scheduler: while running, a thread polls each subscribed
// pollable once per the rate of its frequency (fastRate, normalRate, slowRate).
package javax.baja.driver.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPollScheduler extends BComponent {
  public static final Property fastRate = newProperty(0, BRelTime.make(1000), null);
  public static final Property normalRate = newProperty(0, BRelTime.make(5000), null);
  public static final Property slowRate = newProperty(0, BRelTime.make(30000), null);
  public static final Type TYPE = Sys.loadType(BPollScheduler.class);

  private final Map<BIPollable, Long> subscribed = new ConcurrentHashMap<>();
  private volatile Thread thread;

  public BRelTime getFastRate() { return (BRelTime)get(fastRate); }
  public void setFastRate(BRelTime v) { set(fastRate, v, null); }
  public BRelTime getNormalRate() { return (BRelTime)get(normalRate); }
  public void setNormalRate(BRelTime v) { set(normalRate, v, null); }
  public BRelTime getSlowRate() { return (BRelTime)get(slowRate); }
  public void setSlowRate(BRelTime v) { set(slowRate, v, null); }

  public void subscribe(BIPollable p) { subscribed.putIfAbsent(p, 0L); }
  public void unsubscribe(BIPollable p) { subscribed.remove(p); }
  public boolean isSubscribed(BIPollable p) { return subscribed.containsKey(p); }

  /** Polls one pollable; the driver says how. */
  protected abstract void doPoll(BIPollable p) throws Exception;

  public BRelTime getRate(BPollFrequency f) {
    return f == BPollFrequency.fast ? getFastRate() : f == BPollFrequency.slow ? getSlowRate() : getNormalRate();
  }

  @Override
  public void started() throws Exception {
    thread = new Thread(this::run, "PollScheduler:" + getParentComponent());
    thread.setDaemon(true);
    thread.start();
  }

  @Override
  public void stopped() throws Exception {
    Thread t = thread;
    thread = null;
    if (t != null) t.interrupt();
  }

  private void run() {
    while (thread == Thread.currentThread()) {
      long now = Clock.ticks();
      for (Map.Entry<BIPollable, Long> e : subscribed.entrySet()) {
        BIPollable p = e.getKey();
        if (now - e.getValue() < getRate(p.getPollFrequency()).getMillis()) continue;
        e.setValue(now);
        try {
          doPoll(p);
        }
        catch (Exception ex) {
          java.util.logging.Logger.getLogger("poll").log(java.util.logging.Level.WARNING, "poll failed: " + p, ex);
        }
      }
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException ex) {
        return;
      }
    }
  }

  @Override public Type getType() { return TYPE; }
}
