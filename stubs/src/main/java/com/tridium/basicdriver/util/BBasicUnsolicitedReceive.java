// Stand-in for the host framework's basic-driver unsolicited receive handler: a network child
// that gets the received messages no request waited for.
package com.tridium.basicdriver.util;

import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicUnsolicitedReceive extends BComponent {
  public static final Type TYPE = Sys.loadType(BBasicUnsolicitedReceive.class);

  public void receive(ReceivedMessage m) { processUnsolicitedMessage(m); }

  protected void processUnsolicitedMessage(ReceivedMessage m) {}

  @Override public Type getType() { return TYPE; }
}
