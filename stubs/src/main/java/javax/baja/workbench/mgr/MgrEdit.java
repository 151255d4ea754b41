// Stand-in for the host framework's manager edit: the rows that an add or an edit works on.
// prompt() asks the user (the stand-in's plain prompt lists the rows and answers OK); commit()
// makes the targets of new rows (the model's newInstance), saves the changed cells into the
// targets and adds the new ones through the model (addInstances).
package javax.baja.workbench.mgr;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class MgrEdit {
  private static volatile PrintStream out = System.out;

  private final BAbstractManager manager;
  private final String title;
  private final List<MgrEditRow> rows = new ArrayList<>();
  private boolean selectAll = true;

  public MgrEdit(BAbstractManager manager, String title) {
    this.manager = manager;
    this.title = title == null ? "" : title;
  }

  /** Where the plain prompt prints (the console sets it). */
  public static void setConsole(PrintStream stream) { out = stream; }

  public BAbstractManager getManager() { return manager; }
  public String getTitle() { return title; }
  public MgrColumn[] getColumns() { return manager.getModel().getColumns(); }
  public MgrEditRow[] getRows() { return rows.toArray(new MgrEditRow[0]); }

  /** True when the dialog starts with all rows selected (it edits them at once). */
  public boolean getSelectAll() { return selectAll; }
  public void setSelectAll(boolean selectAll) { this.selectAll = selectAll; }

  /** The component that new rows are added under: the manager's value. */
  public BComponent getAddContainer() { return (BComponent)manager.getCurrentValue(); }

  /** A row that changes an existing component. */
  public MgrEditRow addRow(BComponent target) throws Exception {
    MgrEditRow r = new MgrEditRow(this, target, new MgrTypeInfo[] { manager.getModel().toType(target) }, manager.getModel().toType(target), null);
    rows.add(r);
    return r;
  }

  /** A new row of the first of the types, filled in from the learned object (if any). */
  public MgrEditRow addRow(MgrTypeInfo[] types, Object learnObject) throws Exception {
    MgrEditRow r = new MgrEditRow(this, null, types, types[0], learnObject);
    rows.add(r);
    return r;
  }

  /** Throws when the row may not be committed; the base takes every row. */
  public void validate(MgrEditRow row) throws Exception {}

  public boolean prompt() throws Exception {
    out.println("edit \"" + title + "\": " + rows.size() + " rows -> ok");
    return true;
  }

  public void commit(Context cx) throws Exception {
    for (MgrEditRow r : rows) validate(r);
    MgrColumn[] cols = getColumns();
    List<MgrEditRow> added = new ArrayList<>();
    for (MgrEditRow r : rows) {
      if (r.getTarget() == null) {
        r.setTarget(manager.getModel().newInstance(r.getType()));
        added.add(r);
      }
      for (int c = 0; c < cols.length; c++) if (r.isChanged(c) || cols[c] instanceof MgrColumn.Name && r.getTarget().getParent() != null) cols[c].save(r, r.getCell(c), cx);
    }
    if (!added.isEmpty()) manager.getModel().addInstances(added.toArray(new MgrEditRow[0]), cx);
  }
}
