// Stand-in for the proxy extension of the plain device's points (see BPlainDevice): it ties a
// point to the device and neither reads nor writes.
package devices;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainProxyExt extends BProxyExt {
  public static final Type TYPE = Sys.loadType(BPlainProxyExt.class);

  @Override public Type getDeviceExtType() { return BPlainPointDeviceExt.TYPE; }
  @Override public void readSubscribed(Context cx) {}
  @Override public void readUnsubscribed(Context cx) {}
  @Override public boolean write(Context cx) { return false; }
  @Override public Type getType() { return TYPE; }
}
