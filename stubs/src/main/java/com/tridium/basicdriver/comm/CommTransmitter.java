// Stand-in for the host framework's comm transmitter: writes a message to the wire.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;

public abstract class CommTransmitter {
  private Comm comm;

  public Comm getComm() { return comm; }
  void setComm(Comm c) { comm = c; }

  public abstract void writeMessage(Message message);
}
