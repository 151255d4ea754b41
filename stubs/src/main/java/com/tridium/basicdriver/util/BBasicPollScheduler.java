// Stand-in for the host framework's basic-driver poll scheduler: polling calls poll().
package com.tridium.basicdriver.util;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBasicPollScheduler extends BPollScheduler {
  public static final Type TYPE = Sys.loadType(BBasicPollScheduler.class);

  @Override
  protected void doPoll(BIPollable p) throws Exception {
    if (p instanceof BIBasicPollable) ((BIBasicPollable)p).poll();
  }

  @Override public Type getType() { return TYPE; }
}
