// Stand-in for the host framework's comm transaction: a request waiting for its response. The
// sender waits on it; the receiver sets the response, marks it complete and notifies.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;

public class CommTransaction {
  private final Message request;
  private Message response;
  private boolean complete;

  public CommTransaction(Message request) { this.request = request; }

  public Message getRequestMessage() { return request; }
  public synchronized Message getResponseMessage() { return response; }
  public synchronized void setResponseMessage(Message m) { response = m; }
  public synchronized boolean isComplete() { return complete; }
  public synchronized void setComplete(boolean b) { complete = b; }
}
