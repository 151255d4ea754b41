// Stand-in for the host framework's check box: pressing it flips its state (through its toggle
// command when it has one). The state is the property selected, so links can follow it.
package javax.baja.ui;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckBox extends BAbstractButton {
  public static final Property selected = newProperty(0, false, null);
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  public BCheckBox() {}
  public BCheckBox(String text) { super(text); }
  public BCheckBox(String text, boolean selected) { super(text); showSelected(selected); }

  public boolean isSelected() { return getBoolean(selected); }
  public boolean getSelected() { return isSelected(); }

  public void setSelected(boolean selected) {
    showSelected(selected);
    if (getCommand() instanceof ToggleCommand && ((ToggleCommand)getCommand()).isSelected() != selected)
      ((ToggleCommand)getCommand()).setSelected(selected);
  }

  /** Shows the state of the toggle command. */
  void showSelected(boolean v) { setBoolean(selected, v); }

  /** A toggle command keeps the box showing its state. */
  @Override
  public void setCommand(Command command, boolean useLabel, boolean useIcon) {
    super.setCommand(command, useLabel, useIcon);
    if (command instanceof ToggleCommand) ((ToggleCommand)command).addButton(this);
  }

  @Override
  public void press() {
    if (getCommand() instanceof ToggleCommand) {
      getCommand().invoke();
      showSelected(((ToggleCommand)getCommand()).isSelected());
      fire(actionPerformed, new javax.baja.ui.event.BWidgetEvent(javax.baja.ui.event.BWidgetEvent.ACTION_PERFORMED, this));
      fireActionPerformed();
    }
    else {
      showSelected(!isSelected());
      super.press();
    }
  }

  /** The user sets the box to "true" or "false" (pressing it when it differs). */
  @Override
  public void enter(String text) {
    if (Boolean.parseBoolean(text.trim()) != isSelected()) press();
  }

  @Override public String describe() { return (isSelected() ? "[x] " : "[ ] ") + getText() + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
