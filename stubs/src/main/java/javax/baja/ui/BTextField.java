// Stand-in for the host framework's text field: a line of text the user types (a text editor of
// one line).
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

public class BTextField extends BTextEditor {
  public static final Type TYPE = Sys.loadType(BTextField.class);

  public BTextField() {}
  public BTextField(String text) { setText(text); }
  public BTextField(String text, int visibleColumns) { setText(text); }
  /** The width in characters (nothing is laid out). */
  public void setVisibleColumns(int visibleColumns) {}

  public BTextField(String text, int visibleColumns, boolean editable) {
    setText(text);
    setEditable(editable);
  }

  @Override
  public void enter(String text) {
    if (!isEnabled()) throw new IllegalStateException("text field " + getName() + " is disabled");
    super.enter(text);
  }

  @Override public String describe() { return super.describe() + (isEditable() ? "" : " (read only)"); }
  @Override public Type getType() { return TYPE; }
}
