// Stand-in for the host framework's menu item: a button of a menu whose text and command are
// those of the action it offers; an item may hold a sub menu (its child menu).
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMenuItem extends BAbstractButton {
  public static final Type TYPE = Sys.loadType(BMenuItem.class);

  public BMenuItem() {}
  public BMenuItem(String text) { super(text); }
  public BMenuItem(Command command) { setCommand(command, true, true); }

  /** The item's command takes the new one; the text stays. */
  public void setCommand(Command command) { setCommand(command, false, false); }

  @Override public Type getType() { return TYPE; }
}
