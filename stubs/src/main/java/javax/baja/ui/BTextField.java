// Stand-in for the host framework's text field: a line of text the user types.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTextField extends BWidget {
  public static final Type TYPE = Sys.loadType(BTextField.class);

  private String text = "";

  public BTextField() {}
  public BTextField(String text) { setText(text); }

  public String getText() { return text; }
  public void setText(String text) { this.text = text == null ? "" : text; }

  /** The user types the text: the field tells its subscribers it was modified. */
  @Override
  public void enter(String text) {
    if (!isEnabled()) throw new IllegalStateException("text field " + getName() + " is disabled");
    setText(text);
    fireModified();
  }

  @Override public String describe() { return "\"" + text + "\"" + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
