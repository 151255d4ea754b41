// Stand-in for the host framework's field editor: an editor of one value in a property sheet or
// an edit dialog. makeFor gives the stand-in's editor for a value: a property sheet for a complex
// value, a text editor for a simple one.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbEditor;

import com.tridium.workbench.propsheet.BFieldEditorSheet;

public class BWbFieldEditor extends BWbEditor {
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  @Override public Type getType() { return TYPE; }

  public static BWbFieldEditor makeFor(BObject value) {
    return value instanceof BComplex ? new BFieldEditorSheet() : new BTextFE();
  }
}
