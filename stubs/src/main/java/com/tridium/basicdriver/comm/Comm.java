// Stand-in for the host framework's basic-driver comm: sends a request through the transmitter
// and waits on its transaction until the receiver hands over the matching response or the timeout
// ends; a received message that answers no open request goes to the network's unsolicited
// receive handler.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
import com.tridium.basicdriver.util.BasicException;

import javax.baja.sys.BRelTime;

public class Comm {
  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final CommTransactionManager transactions;
  private volatile boolean commStarted;

  public Comm(BBasicNetwork network, CommReceiver receiver) { this(network, receiver, null, new CommTransactionManager()); }
  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter) { this(network, receiver, transmitter, new CommTransactionManager()); }

  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter, CommTransactionManager transactions) {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    this.transactions = transactions;
    if (receiver != null) receiver.setComm(this);
    if (transmitter != null) transmitter.setComm(this);
  }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }
  public CommTransmitter getCommTransmitter() { return transmitter; }
  public CommTransactionManager getCommTransactionManager() { return transactions; }
  public boolean isCommStarted() { return commStarted; }

  /** Starts the driver's side of the comm (port, receiver thread). */
  protected boolean started() throws Exception { return true; }
  protected void stopped() throws Exception {}

  public final boolean start() throws Exception {
    commStarted = started();
    return commStarted;
  }

  public final void stop() throws Exception {
    commStarted = false;
    stopped();
  }

  /** Sends the message and waits for its response; retries when none comes. */
  public Message transmit(Message message, BRelTime timeout, int retries) throws BasicException {
    if (!message.getResponseExpected()) {
      transmitNoResponse(message);
      return null;
    }
    for (int i = 0; i <= retries; i++) {
      CommTransaction t = transactions.getCommTransaction(message);
      try {
        synchronized (t) {
          transmitter.writeMessage(message);
          network.incrementSent();
          if (!t.isComplete()) t.wait(timeout.getMillis());
          t.setComplete(true);
        }
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return null;
      }
      finally {
        transactions.freeCommTransaction(t);
      }
      if (t.getResponseMessage() != null) return t.getResponseMessage();
      network.incrementTimeouts();
    }
    return null;
  }

  public void transmitNoResponse(Message message) throws BasicException {
    if (!commStarted) throw new BasicException("comm not started");
    transmitter.writeMessage(message);
    network.incrementSent();
  }

  /** A received message completes the open transaction of its tag, else it is unsolicited. */
  public void receive(ReceivedMessage m) {
    CommTransaction t = transactions.findCommTransaction(m.getTag());
    if (t != null) {
      synchronized (t) {
        t.setResponseMessage(t.getRequestMessage().toResponse(m));
        t.setComplete(true);
        t.notifyAll();
      }
      return;
    }
    BBasicUnsolicitedReceive u = network.getUnsolicitedReceiveHandler();
    if (u != null) u.receive(m);
  }

  public void handleFailedTransmit(Message message, Exception e) {
    network.getLog().error("transmit failed: " + message.toDebugString(), e);
  }
}
