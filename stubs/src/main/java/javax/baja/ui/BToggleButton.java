// Stand-in for the host framework's toggle button: a button that shows the on/off state of its
// toggle command (as a check box does); pressing it flips the state.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BToggleButton extends BCheckBox {
  public static final Type TYPE = Sys.loadType(BToggleButton.class);

  public BToggleButton() {}
  public BToggleButton(ToggleCommand command) { setCommand(command, true, true); }

  @Override public Type getType() { return TYPE; }
}
