// Stand-in for the host framework's comm transaction manager: the transactions still open.
package com.tridium.basicdriver.comm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tridium.basicdriver.message.Message;

public class CommTransactionManager {
  private final List<CommTransaction> open = new CopyOnWriteArrayList<>();

  public CommTransaction getCommTransaction(Message request) {
    CommTransaction t = new CommTransaction(request);
    open.add(t);
    return t;
  }

  public void freeCommTransaction(CommTransaction t) { open.remove(t); }

  /** The oldest open transaction whose request tag equals the tag, or null. */
  public CommTransaction findCommTransaction(Object tag) {
    for (CommTransaction t : open)
      if (!t.isComplete() && t.getRequestMessage().getTag().equals(tag)) return t;
    return null;
  }
}
