// Stand-in for the host framework's basic-driver network: while running it keeps the driver's
// Comm started, sends requests synchronously through it, runs posted writes on a write thread
// and counts the messages sent and timed out.
package com.tridium.basicdriver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.util.BBasicPollScheduler;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.basicdriver.util.BasicException;
import com.tridium.basicdriver.util.BasicWriteAsyncRequest;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.status.BStatus;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicNetwork extends BDeviceNetwork {
  public static final Property pollScheduler = newProperty(0, new BBasicPollScheduler(), null);
  public static final Type TYPE = Sys.loadType(BBasicNetwork.class);

  private Comm comm;
  private ExecutorService writer;
  private final AtomicLong sent = new AtomicLong(), timeouts = new AtomicLong();

  public BPollScheduler getPollScheduler() { return (BPollScheduler)get(pollScheduler); }

  /** The driver's comm, made when the network starts. */
  protected abstract Comm makeComm();

  public Comm getComm() { return comm; }
  public BRelTime getResponseTimeout() { return BRelTime.make(1000); }
  public int getRetryCount() { return 0; }
  public long getSentCount() { return sent.get(); }
  public long getTimeoutCount() { return timeouts.get(); }
  public void incrementSent() { sent.incrementAndGet(); }
  public void incrementTimeouts() { timeouts.incrementAndGet(); }

  public BBasicUnsolicitedReceive getUnsolicitedReceiveHandler() {
    BBasicUnsolicitedReceive[] u = getChildren(BBasicUnsolicitedReceive.class);
    return u.length == 0 ? null : u[0];
  }

  public Message sendSync(Message m) { return sendSync(m, getResponseTimeout(), getRetryCount()); }

  /** Sends the message and gives back its response, or null when none came. */
  public Message sendSync(Message m, BRelTime timeout, int retries) {
    if (comm == null || !comm.isCommStarted()) return null;
    try {
      return comm.transmit(m, timeout, retries);
    }
    catch (BasicException e) {
      getLog().trace("send failed", e);
      return null;
    }
  }

  /** Queues the write for the write thread. */
  public void postWrite(BasicWriteAsyncRequest request) {
    ExecutorService w = writer;
    if (w == null) throw new IllegalStateException("network not running");
    w.execute(() -> {
      try {
        request.run();
      }
      catch (RuntimeException e) {
        getLog().error("write failed", e);
      }
    });
  }

  @Override
  public void started() throws Exception {
    super.started();
    writer = Executors.newSingleThreadExecutor(r -> {
      Thread t = new Thread(r, "Write:" + getName());
      t.setDaemon(true);
      return t;
    });
    if (getEnabled()) startComm();
  }

  /** Makes and starts the comm; the network goes to fault when it cannot start. */
  protected void startComm() {
    comm = makeComm();
    try {
      if (comm.start()) {
        setStatus(BStatus.makeFault(getStatus(), false));
        setFaultCause("");
      }
      else {
        setStatus(BStatus.makeFault(getStatus(), true));
      }
    }
    catch (Exception e) {
      setStatus(BStatus.makeFault(getStatus(), true));
      setFaultCause(String.valueOf(e.getMessage()));
    }
  }

  @Override
  public void stopped() throws Exception {
    if (comm != null) comm.stop();
    comm = null;
    if (writer != null) writer.shutdownNow();
    writer = null;
    super.stopped();
  }

  @Override public Type getType() { return TYPE; }
}
