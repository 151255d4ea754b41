// Stand-in for the host framework's null widget: an empty place in a layout.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullWidget extends BWidget {
  public static final Type TYPE = Sys.loadType(BNullWidget.class);

  @Override public Type getType() { return TYPE; }
}
