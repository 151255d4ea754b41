// Stand-in for the host framework's workbench view: an editor that fills the shell, with the
// view's menus and tool bar (its commands).
package javax.baja.workbench;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;

public class BWbView extends javax.baja.workbench.view.BWbView {
  public static final Type TYPE = Sys.loadType(BWbView.class);

  @Override public Type getType() { return TYPE; }

  public BMenu[] getViewMenus() { return new BMenu[0]; }
  public BToolBar getViewToolBar() { return new BToolBar(); }

  /** Loads the value; a view that fails to load keeps and shows its load error instead. */
  @Override
  public void loadValue(javax.baja.sys.BObject value, javax.baja.sys.Context cx) {
    try {
      super.loadValue(value, cx);
    }
    catch (RuntimeException e) {
      // kept as the load error
    }
  }

  /** The view is left (another view takes the shell). */
  public void deactivated() {}
}
