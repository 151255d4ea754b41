// Stand-in for the host framework's network base of the newer driver framework: a device network
// with a poll scheduler that polls its subscribed pollables.
package com.tridium.ndriver;

import com.tridium.ndriver.poll.BNPollScheduler;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNNetwork extends BDeviceNetwork {
  public static final Property pollScheduler = newProperty(0, new BNPollScheduler(), null);
  public static final Type TYPE = Sys.loadType(BNNetwork.class);

  public BNPollScheduler getPollScheduler() { return (BNPollScheduler)get(pollScheduler); }

  @Override public Type getType() { return TYPE; }
}
