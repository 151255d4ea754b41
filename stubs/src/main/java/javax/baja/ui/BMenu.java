// Stand-in for the host framework's menu: items (a command becomes a button item), separators
// and sub menus, by name.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMenu extends BWidget {
  public static final Type TYPE = Sys.loadType(BMenu.class);

  private String text = "";

  public BMenu() {}
  public BMenu(String text) { this.text = text == null ? "" : text; }

  public String getText() { return text; }

  /** Adds the command as an item. */
  public Property add(String name, Command command) { return add(name, new BButton(command)); }

  /** The menu items, in order. */
  public BMenuItem[] getMenuItems() { return getChildren(BMenuItem.class); }

  /** The sub menu held by the item of that name, or null. */
  public BMenu getSubMenu(String name) {
    Object item = get(name);
    if (item instanceof BMenu) return (BMenu)item;
    return item instanceof BSubMenuItem ? ((BSubMenuItem)item).getMenu() : null;
  }

  @Override public String describe() { return "menu " + text; }
  @Override public Type getType() { return TYPE; }
}
