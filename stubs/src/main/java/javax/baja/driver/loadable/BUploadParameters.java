// Stand-in for the host framework's parameters of an upload action (none needed here).
package javax.baja.driver.loadable;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUploadParameters extends BStruct {
  public static final Type TYPE = Sys.loadType(BUploadParameters.class);
  @Override public Type getType() { return TYPE; }
}
