// Stand-in for the host framework's text selection: a range of characters of a text editor.
package javax.baja.ui.text;

public class TextSelection {
  private final BTextEditor editor;
  private int start, end;

  TextSelection(BTextEditor editor) { this.editor = editor; }

  public boolean isEmpty() { return start == end; }
  public int getStart() { return start; }
  public int getEnd() { return end; }

  /** Selects the characters from start up to end; the editor tells its selectionModified topic. */
  public void select(int start, int end) {
    int n = editor.getText().length();
    this.start = Math.max(0, Math.min(start, n));
    this.end = Math.max(this.start, Math.min(end, n));
    editor.selectionChanged();
  }

  public void selectAll() { select(0, editor.getText().length()); }
  public void deselect() { select(0, 0); }

  @Override public String toString() { return isEmpty() ? "" : editor.getText().substring(start, end); }
}
