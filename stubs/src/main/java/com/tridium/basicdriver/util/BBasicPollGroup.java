// Stand-in for the host framework's basic-driver poll group: one per poll group type and code
// (as the proxy extensions give them), holding the proxies polled together. While one of its
// proxies is subscribed, the group is subscribed to its network's poll scheduler.
package com.tridium.basicdriver.util;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBasicPollGroup extends BStruct implements BIBasicPollable {
  public static final Type TYPE = Sys.loadType(BBasicPollGroup.class);
  private static final Map<Type, Map<Object, BBasicPollGroup>> GROUPS = new ConcurrentHashMap<>();

  private Object code;
  private BBasicNetwork network;
  private final Vector<BBasicProxyExt> proxyExts = new Vector<>();
  private final Vector<BBasicProxyExt> subscribed = new Vector<>();

  /** The group of the proxy's poll group type and code, made on first use. */
  public static BBasicPollGroup getPollGroup(BBasicProxyExt ext) {
    Map<Object, BBasicPollGroup> byCode = GROUPS.computeIfAbsent(ext.getPollGroupType(), t -> new ConcurrentHashMap<>());
    return byCode.computeIfAbsent(ext.getPollGroupCode(), c -> {
      BBasicPollGroup g = (BBasicPollGroup)ext.getPollGroupType().getInstance();
      g.code = c;
      return g;
    });
  }

  public Object getCode() { return code; }

  protected BBasicProxyExt[] getProxyExts() { return proxyExts.toArray(new BBasicProxyExt[0]); }
  protected BBasicProxyExt[] getSubscribedProxyExts() { return subscribed.toArray(new BBasicProxyExt[0]); }

  public void registerProxy(BBasicProxyExt ext) {
    if (!proxyExts.contains(ext)) proxyExts.add(ext);
    network = (BBasicNetwork)ext.getNetwork();
  }

  public void unregisterProxy(BBasicProxyExt ext) {
    try {
      readUnsubscribed(ext);
    }
    catch (Exception ignore) {
    }
    proxyExts.remove(ext);
    if (proxyExts.isEmpty()) {
      Map<Object, BBasicPollGroup> byCode = GROUPS.get(getType());
      if (byCode != null && code != null) byCode.remove(code, this);
    }
  }

  public void readSubscribed(BBasicProxyExt ext) throws Exception {
    if (!subscribed.contains(ext)) subscribed.add(ext);
    if (network != null) network.getPollScheduler().subscribe(this);
  }

  public void readUnsubscribed(BBasicProxyExt ext) throws Exception {
    subscribed.remove(ext);
    if (subscribed.isEmpty() && network != null) network.getPollScheduler().unsubscribe(this);
  }

  @Override public BPollFrequency getPollFrequency() { return BPollFrequency.normal; }
  @Override public Type getType() { return TYPE; }
}
