// Stand-in for the host framework's comm receiver: while alive it waits for the next received
// message and hands it to the comm.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public abstract class CommReceiver implements Runnable {
  private Comm comm;
  private volatile boolean alive;

  public Comm getComm() { return comm; }
  void setComm(Comm c) { comm = c; }
  public boolean isAlive() { return alive; }
  public void setAlive(boolean b) { alive = b; }

  /** Called before a request is written; a receiver may reset its state. */
  public void initReceiveState(Message message) {}

  protected abstract ReceivedMessage receive() throws Exception;

  @Override
  public void run() {
    while (alive) {
      try {
        ReceivedMessage m = receive();
        if (m != null && alive) comm.receive(m);
      }
      catch (Exception e) {
        if (!alive) return;
      }
    }
  }
}
