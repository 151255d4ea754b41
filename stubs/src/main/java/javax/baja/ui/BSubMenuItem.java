// Stand-in for the host framework's sub menu item: a menu item that opens a menu.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSubMenuItem extends BWidget {
  public static final Type TYPE = Sys.loadType(BSubMenuItem.class);

  public BSubMenuItem() {}
  public BSubMenuItem(BMenu menu) { setContent(menu); }

  public BMenu getMenu() { return (BMenu)getContent(); }

  @Override public Type getType() { return TYPE; }
}
