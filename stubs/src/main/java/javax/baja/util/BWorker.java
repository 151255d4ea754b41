// Stand-in for the host framework's worker component: its Worker thread runs while it is running.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWorker extends BComponent {
  public static final Type TYPE = Sys.loadType(BWorker.class);

  public abstract Worker getWorker();

  @Override
  public void started() throws Exception {
    getWorker().start(getName() == null ? getType().getTypeName() : getName());
  }

  @Override
  public void stopped() throws Exception {
    getWorker().stop();
  }

  /** Runs the work on this worker's thread. */
  public void postAsync(Runnable r) { getWorker().getQueue().enqueue(r); }

  @Override public Type getType() { return TYPE; }
}
