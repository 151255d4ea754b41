// Stand-in for the host framework's component view: a workbench view on a component.
package javax.baja.workbench.view;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbView;

public class BWbComponentView extends BWbView {
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  @Override public Type getType() { return TYPE; }
}
