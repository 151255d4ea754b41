// Stand-in for the host framework's text model of a text editor: told after each change of the
// editor's text (textModified), e.g. to check what was typed.
package javax.baja.ui.text;

public class TextModel {
  protected TextModel() {}

  /** Called after each change of the text; nothing by default. */
  protected void textModified() {}
}
