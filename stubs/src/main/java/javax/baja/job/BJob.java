// Stand-in for the host framework's job: a component that does its work on a thread of its own,
// with a state, a progress (0..100) and a log. A job is submitted under the job service. When
// its work returns, success() ends it (canceled if it was being canceled).
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BJob extends BComponent {
  public static final Property jobState = newProperty(Flags.READONLY | Flags.TRANSIENT, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY | Flags.TRANSIENT, 0, null);
  public static final Action cancel = newAction(0, null);
  public static final Type TYPE = Sys.loadType(BJob.class);

  private final JobLog log = new JobLog();
  private Thread thread;

  public BJobState getJobState() { return (BJobState)get(jobState); }
  public void setJobState(BJobState v) { set(jobState, v, null); }
  public int getProgress() { return getInt(progress); }
  public JobLog log() { return log; }
  public void progress(int percent) { setInt(progress, percent, null); }

  /** Adds the job under the job service and starts it; gives back its ord. */
  public BOrd submit(Context cx) { return BJobService.getService().submit(this, cx); }

  /** Runs the work on a new thread; the state ends in success, failed or canceled. */
  public synchronized void startJob(Context cx) {
    setJobState(BJobState.running);
    thread = new Thread(() -> {
      try {
        doRun(cx);
        success();
      }
      catch (Throwable e) {
        log.failed(String.valueOf(e.getMessage()), e);
        setJobState(getJobState() == BJobState.canceling ? BJobState.canceled : BJobState.failed);
      }
    }, getType().getTypeName());
    thread.setDaemon(true);
    thread.start();
  }

  /** Waits up to the timeout for the job to end. */
  public void join(long millis) throws InterruptedException {
    Thread t;
    synchronized (this) { t = thread; }
    if (t != null) t.join(millis);
  }

  protected abstract void doRun(Context cx) throws Exception;

  /** The work is done: a running job succeeded, a canceling one is canceled. */
  public void success() {
    if (getJobState() == BJobState.running) complete(BJobState.success);
    else if (getJobState() == BJobState.canceling) canceled();
  }

  public void canceled() { complete(BJobState.canceled); }

  /** Ends the job in the state. */
  public void complete(BJobState state) { setJobState(state); }

  public void cancel() { invoke(cancel, null, null); }
  public void doCancel(Context cx) {
    if (getJobState() == BJobState.running) setJobState(BJobState.canceling);
  }

  @Override public Type getType() { return TYPE; }
}
