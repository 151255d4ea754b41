// Stand-in for the host framework's menu and tool bar separator.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSeparator extends BWidget {
  public static final Type TYPE = Sys.loadType(BSeparator.class);

  @Override public String describe() { return "----"; }
  @Override public Type getType() { return TYPE; }
}
