// Stand-in for the host framework's basic-driver proxy extension: its poll group (type and code)
// and the asynchronous write it gets from the network.
package com.tridium.basicdriver.point;

import com.tridium.basicdriver.BBasicNetwork;

import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicProxyExt extends BProxyExt {
  public static final Type TYPE = Sys.loadType(BBasicProxyExt.class);

  public abstract Type getPollGroupType();

  /** The code that groups proxies into one poll group: the device by default. */
  public Object getPollGroupCode() { return getDevice(); }

  public boolean isSubscribedDesired() { return getEnabled(); }

  /** Called on the network's write thread with the value to write. */
  public void doWrite(BStatusValue value) {}

  @Override public void readSubscribed(Context cx) throws Exception {}
  @Override public void readUnsubscribed(Context cx) throws Exception {}
  @Override public boolean write(Context cx) throws Exception { return false; }

  public BBasicNetwork getBasicNetwork() { return (BBasicNetwork)getNetwork(); }

  @Override public Type getType() { return TYPE; }
}
