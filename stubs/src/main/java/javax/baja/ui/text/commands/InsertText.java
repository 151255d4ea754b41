// Stand-in for the host framework's insert-text command of a text editor: puts a text in place of
// the selection, or at the caret.
package javax.baja.ui.text.commands;

import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.text.BTextEditor;

public class InsertText extends Command {
  private final BTextEditor editor;
  private final String text;

  public InsertText(BTextEditor editor, String text) {
    super(editor, "InsertText");
    this.editor = editor;
    this.text = text;
  }

  @Override
  public CommandArtifact doInvoke() {
    editor.insert(text);
    return null;
  }
}
