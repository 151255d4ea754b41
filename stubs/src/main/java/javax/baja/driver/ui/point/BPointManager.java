// Stand-in for the host framework's point manager: a manager of the proxy points of a device.
package javax.baja.driver.ui.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.BAbstractManager;

public abstract class BPointManager extends BAbstractManager {
  public static final Type TYPE = Sys.loadType(BPointManager.class);

  @Override public Type getType() { return TYPE; }
}
