// Stand-in for the host framework's services folder of the station.
package javax.baja.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BServiceContainer extends BComponent {
  public static final Type TYPE = Sys.loadType(BServiceContainer.class);

  @Override public Type getType() { return TYPE; }
}
