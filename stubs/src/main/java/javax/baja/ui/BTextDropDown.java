// Stand-in for the host framework's text drop-down: a text field with a list of texts to choose
// from. The user's entry is the text (typed, or an item of the list when the field is not
// editable); it fires valueModified and actionPerformed. A read-only drop-down refuses it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

public class BTextDropDown extends BWidget {
  public static final Topic valueModified = newTopic(0, null);
  public static final Topic actionPerformed = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BTextDropDown.class);

  private final BTextField editor;
  private final BList list = new BList();
  private boolean dropDownEnabled = true;

  public BTextDropDown() { this("", 10, true); }

  public BTextDropDown(String text, int visibleColumns, boolean editable) { editor = new BTextField(text, visibleColumns, editable); }

  public BTextField getEditor() { return editor; }
  public BList getList() { return list; }
  public String getText() { return editor.getText(); }
  public void setText(String text) { editor.setText(text); }
  public boolean isDropDownEnabled() { return dropDownEnabled; }
  public void setDropDownEnabled(boolean enabled) { dropDownEnabled = enabled; }

  @Override
  public void enter(String text) {
    boolean item = list.findItem(text) != null;
    if (!editor.isEditable() && !(dropDownEnabled && item)) throw new IllegalStateException("drop-down " + getName() + " takes no " + text);
    setText(text);
    fire(valueModified, null);
    fire(actionPerformed, null);
  }

  @Override public String describe() { return "\"" + getText() + "\" of " + java.util.Arrays.toString(list.getItems()) + (editor.isEditable() ? "" : " (read only)"); }
  @Override public Type getType() { return TYPE; }
}
