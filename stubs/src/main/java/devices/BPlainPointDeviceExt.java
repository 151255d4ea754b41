// Stand-in for the points extension of the plain device (see BPlainDevice).
package devices;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainPointDeviceExt extends BPointDeviceExt {
  public static final Type TYPE = Sys.loadType(BPlainPointDeviceExt.class);

  @Override public Type getProxyExtType() { return BPlainProxyExt.TYPE; }
  @Override public Type getPointFolderType() { return BPointFolder.TYPE; }
  @Override public Type getType() { return TYPE; }
}
