// Stand-in for the host framework's poll scheduler of the newer driver framework: it polls a
// subscribed pollable by calling its doPoll.
package com.tridium.ndriver.poll;

import javax.baja.driver.util.BIPollable;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNPollScheduler extends BPollScheduler {
  public static final Type TYPE = Sys.loadType(BNPollScheduler.class);

  @Override
  protected void doPoll(BIPollable p) throws Exception { ((BINPollable)p).doPoll(); }

  @Override public Type getType() { return TYPE; }
}
