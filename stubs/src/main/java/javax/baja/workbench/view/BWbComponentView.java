// Stand-in for the host framework's component view: a workbench view on a component.
package javax.baja.workbench.view;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbView;

public class BWbComponentView extends BWbView {
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  /** The view shows nothing until it builds its content. */
  public BWbComponentView() { setContent(new javax.baja.ui.BNullWidget()); }

  /** The lexicon of the view's module. */
  public javax.baja.util.Lexicon getLexicon() { return getType().getModule().getLexicon(); }

  @Override public Type getType() { return TYPE; }
}
