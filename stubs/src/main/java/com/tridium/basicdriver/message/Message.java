// Stand-in for the host framework's basic-driver message: a request written to the wire. Its tag
// matches it with the received message that answers it.
package com.tridium.basicdriver.message;

import java.io.OutputStream;

public abstract class Message {
  public static final Object DEFAULT_TAG = new Object() {
    @Override public String toString() { return "defaultTag"; }
  };

  private Object tag = DEFAULT_TAG;
  private boolean responseExpected = true;
  private boolean successfulResponse;

  public Object getTag() { return tag; }
  public void setTag(Object tag) { this.tag = tag; }
  public boolean getResponseExpected() { return responseExpected; }
  public void setResponseExpected(boolean b) { responseExpected = b; }
  public boolean getSuccessfulResponse() { return successfulResponse; }
  public void setSuccessfulResponse(boolean b) { successfulResponse = b; }

  /** Writes the message's bytes. */
  public void write(OutputStream out) throws Exception {}

  /** The response that the received message makes of this request. */
  public Message toResponse(ReceivedMessage received) { return received; }

  public String toDebugString() { return getClass().getName(); }
}
