// Stand-in for the host framework's field editor: an editor of one value in a property sheet or
// an edit dialog. makeFor gives the editor for a value: the one the fieldEditor facet of the
// context names, else the stand-in's own: a property sheet for a complex value, a text editor for
// a simple one. dialog edits a value in a dialog and gives the saved value (null when cancelled).
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;

import com.tridium.workbench.propsheet.BFieldEditorSheet;

public class BWbFieldEditor extends BWbEditor {
  public static final Topic actionPerformed = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  @Override public Type getType() { return TYPE; }

  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, null); }

  public static BWbFieldEditor makeFor(BObject value, Context cx) {
    Object spec = cx == null ? null : cx.getFacet(BFacets.FIELD_EDITOR);
    if (spec != null) return (BWbFieldEditor)Sys.getType(spec.toString()).getInstance();
    return value instanceof BComplex ? new BFieldEditorSheet() : new BTextFE();
  }

  public static BValue dialog(BWidget owner, String title, BValue value) throws Exception { return dialog(owner, title, value, null); }

  /** Edits the value in a dialog (OK, Cancel); the saved value, or null when cancelled. */
  public static BValue dialog(BWidget owner, String title, BValue value, Context cx) throws Exception {
    BWbFieldEditor fe = makeFor(value, cx);
    fe.loadValue(value, cx);
    if (BDialog.open(owner, title, fe, BDialog.OK | BDialog.CANCEL) != BDialog.OK) return null;
    return (BValue)fe.saveValue(cx);
  }
}
