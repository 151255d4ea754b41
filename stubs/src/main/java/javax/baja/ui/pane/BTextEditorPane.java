// Stand-in for the host framework's text editor pane: a text editor (its content) in a pane of a
// number of rows and columns.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.text.BTextEditor;

public class BTextEditorPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BTextEditorPane.class);

  public BTextEditorPane() { setContent(new BTextEditor()); }
  public BTextEditorPane(int rows, int columns) { this(); }

  public BTextEditor getEditor() { return (BTextEditor)getContent(); }
  public String getText() { return getEditor().getText(); }
  public void setText(String text) { getEditor().setText(text); }

  @Override public Type getType() { return TYPE; }
}
