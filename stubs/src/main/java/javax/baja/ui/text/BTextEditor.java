// Stand-in for the host framework's text editor: a text with a caret and a selection. Every
// change of the text is told to the text model (which may change it again) and fired on the
// textModified topic; a change of the selection on selectionModified. Ctrl+X, C and V keys cut,
// copy and paste through one clipboard of the program. The user's entry is a text typed in place
// of the old one.
package javax.baja.ui.text;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;

public class BTextEditor extends BWidget {
  public static final Topic textModified = newTopic(0, null);
  public static final Topic selectionModified = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BTextEditor.class);

  private static String clipboard = "";

  private String text = "";
  private int caret;
  private boolean editable = true;
  private TextModel model;
  private final TextSelection selection = new TextSelection(this);

  @Override public Type getType() { return TYPE; }

  public String getText() { return text; }

  /** Replaces the text; the caret goes to its end. */
  public void setText(String text) {
    this.text = text == null ? "" : text;
    caret = this.text.length();
    changed();
  }

  public TextModel getModel() { return model; }
  public void setModel(TextModel model) { this.model = model; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public TextSelection getSelection() { return selection; }
  public int getCaret() { return caret; }

  /** Puts the text in place of the selection (else at the caret); the caret goes after it. */
  public void insert(String s) {
    int from = selection.isEmpty() ? caret : selection.getStart(), to = selection.isEmpty() ? caret : selection.getEnd();
    text = text.substring(0, from) + s + text.substring(to);
    caret = from + s.length();
    changed();
  }

  /** Ctrl+X cuts the selection, Ctrl+C copies it, Ctrl+V pastes the clipboard. */
  public void keyPressed(BKeyEvent e) {
    if ((e.getModifiers() & BKeyEvent.CTRL_MASK) == 0) return;
    if (e.getKeyCode() == 'C' || e.getKeyCode() == 'X') clipboard = selection.toString();
    if (e.getKeyCode() == 'X' && !selection.isEmpty()) insert("");
    if (e.getKeyCode() == 'V') insert(clipboard);
  }

  public void keyReleased(BKeyEvent e) {}

  private void changed() {
    if (!selection.isEmpty()) selection.deselect();
    if (model != null) model.textModified();
    fire(textModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
  }

  void selectionChanged() { fire(selectionModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this)); }

  /** The user selects the old text and types the new one in its place, character by character. */
  @Override
  public void enter(String text) {
    if (!isEnabled() || !editable) throw new IllegalStateException("text " + getName() + " is " + (editable ? "disabled" : "read only"));
    if (text.isEmpty()) setText("");
    else selection.selectAll();
    for (char c : text.toCharArray()) insert(String.valueOf(c));
    fireModified();
  }

  @Override public String describe() { return "\"" + text + "\"" + (isEnabled() ? "" : " (disabled)"); }
}
