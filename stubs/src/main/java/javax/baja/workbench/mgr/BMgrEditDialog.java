// Stand-in for the host framework's manager edit dialog: the dialog of an edit, with an editor for
// each column that edits the rows; opened, it shows as the edit's prompt does and takes the
// console's entries; its result is OK (1) when the user says OK.
package javax.baja.workbench.mgr;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

public class BMgrEditDialog extends BDialog {
  public static final Type TYPE = Sys.loadType(BMgrEditDialog.class);

  private final MgrEdit edit;
  private int result;

  public BMgrEditDialog() { this(null, true); }

  public BMgrEditDialog(MgrEdit edit, boolean selectAll) {
    super(edit == null ? null : edit.getManager(), edit == null ? "" : edit.getTitle(), true);
    this.edit = edit;
  }

  @Override
  public void open() {
    try {
      result = edit.showDialog() ? OK : CANCEL;
    }
    catch (Exception e) {
      throw new BajaRuntimeException(e);
    }
  }

  public int getResult() { return result; }

  @Override public Type getType() { return TYPE; }
}
