// Stand-in for the host framework's clock: the time, and tickets that invoke a component's action
// after a time or periodically (on a timer thread of the stand-in).
package javax.baja.sys;

import java.util.Timer;
import java.util.TimerTask;

public final class Clock {
  private Clock() {}

  private static final Timer TIMER = new Timer("Clock", true);

  public static long millis() { return System.currentTimeMillis(); }
  public static long ticks() { return System.nanoTime() / 1000000L; }
  public static long nanoTicks() { return System.nanoTime(); }

  /** A scheduled invocation; cancel stops it. */
  public static final class Ticket {
    private final TimerTask task;

    private Ticket(TimerTask task) { this.task = task; }

    public void cancel() { task.cancel(); }
  }

  /** Invokes the component's action with the argument every period, the first time after one period. */
  public static Ticket schedulePeriodically(BComponent component, BRelTime period, Action action, BValue arg) {
    TimerTask task = new TimerTask() {
      @Override public void run() {
        try {
          component.invoke(action, arg, null);
        }
        catch (RuntimeException e) {
          // the host logs a failed timer action; the ticket goes on
        }
      }
    };
    TIMER.schedule(task, period.getMillis(), period.getMillis());
    return new Ticket(task);
  }
}
