// Stand-in for the host framework's drivers folder of the station.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDriverContainer extends BComponent {
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);

  @Override public Type getType() { return TYPE; }
}
