// Stand-in for the host framework's points extension of a device: the container of its control
// points and point folders.
package javax.baja.driver.point;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointDeviceExt extends BDeviceExt implements BIPointFolder {
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);

  public abstract Type getProxyExtType();
  public abstract Type getPointFolderType();

  @Override public Type getType() { return TYPE; }
}
