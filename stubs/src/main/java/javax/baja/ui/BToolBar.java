// Stand-in for the host framework's tool bar: a row of command buttons.
package javax.baja.ui;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BToolBar extends BWidget {
  public static final Type TYPE = Sys.loadType(BToolBar.class);

  public Property add(String name, Command command) { return add(name, new BButton(command)); }

  /** The commands of the buttons, in order. */
  public Command[] getCommands() {
    List<Command> out = new ArrayList<>();
    for (BAbstractButton b : getChildren(BAbstractButton.class)) if (b.getCommand() != null) out.add(b.getCommand());
    return out.toArray(new Command[0]);
  }

  @Override public Type getType() { return TYPE; }
}
