// Stand-in for the host framework's check box: pressing it flips its state (through its toggle
// command when it has one).
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCheckBox extends BAbstractButton {
  public static final Type TYPE = Sys.loadType(BCheckBox.class);

  private boolean selected;

  public BCheckBox() {}
  public BCheckBox(String text) { super(text); }

  public boolean isSelected() { return selected; }
  public boolean getSelected() { return selected; }

  public void setSelected(boolean selected) {
    this.selected = selected;
    if (getCommand() instanceof ToggleCommand) ((ToggleCommand)getCommand()).setSelected(selected);
  }

  @Override
  public void press() {
    if (getCommand() instanceof ToggleCommand) {
      getCommand().invoke();
      selected = ((ToggleCommand)getCommand()).isSelected();
      fire(actionPerformed, new javax.baja.ui.event.BWidgetEvent(javax.baja.ui.event.BWidgetEvent.ACTION_PERFORMED, this));
      fireActionPerformed();
    }
    else {
      selected = !selected;
      super.press();
    }
  }

  /** The user sets the box to "true" or "false" (pressing it when it differs). */
  @Override
  public void enter(String text) {
    if (Boolean.parseBoolean(text.trim()) != selected) press();
  }

  @Override public String describe() { return (selected ? "[x] " : "[ ] ") + getText() + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
