// Stand-in for the host framework's radio button: a check box on a toggle command of a group, so
// selecting it deselects the group's other buttons.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRadioButton extends BCheckBox {
  public static final Type TYPE = Sys.loadType(BRadioButton.class);

  public BRadioButton() {}

  public BRadioButton(ToggleCommand command) {
    super(command.getLabel());
    setCommand(command, true, false);
  }

  /** The user selects the button ("true"); a radio button is not deselected by a press. */
  @Override
  public void enter(String text) {
    if (Boolean.parseBoolean(text.trim()) && !isSelected()) press();
  }

  @Override public String describe() { return (isSelected() ? "(o) " : "( ) ") + getText() + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
