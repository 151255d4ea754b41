// Stand-in for the host framework's button base: a widget the user presses. Pressing invokes the
// button's command (if any), fires the actionPerformed topic (links carry it to actions) and tells
// the widget subscribers.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;

public abstract class BAbstractButton extends BWidget {
  public static final Topic actionPerformed = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BAbstractButton.class);

  private String text = "";
  private Command command;

  protected BAbstractButton() {}
  protected BAbstractButton(String text) { this.text = text == null ? "" : text; }

  public String getText() { return text; }
  public void setText(String text) { this.text = text; }
  public Command getCommand() { return command; }

  private javax.baja.gx.BImage image;
  public javax.baja.gx.BImage getImage() { return image; }
  public void setImage(javax.baja.gx.BImage image) { this.image = image; }

  public void setCommand(Command command, boolean useLabel, boolean useIcon) {
    this.command = command;
    if (useLabel && command != null) text = command.getLabel();
  }

  /** The user presses the button. */
  public void press() {
    if (command != null) command.invoke();
    fire(actionPerformed, new BWidgetEvent(BWidgetEvent.ACTION_PERFORMED, this));
    fireActionPerformed();
  }

  @Override public void enter(String text) { press(); }
  @Override public String describe() { return "[" + text + "]" + (command == null ? "" : " " + command) + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
