// Stand-in for the host framework's manager edit: the rows that an add or an edit works on.
// prompt() asks the user: a dialog with an editor for each column that edits all the rows (it
// takes the console's entries), answered with OK; what the user changed goes into every row.
// commit() checks each row (validate), saves the changed cells into the targets and adds the new
// ones through the model (addInstances).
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

  /** A new row of the learned object, of the first of the types. */
  public MgrEditRow addRow(Object learnObject, MgrTypeInfo[] types) throws Exception { return addRow(types, learnObject); }

  /** Takes the row (of a new target). */
  public MgrEditRow addRow(MgrEditRow row) throws Exception {
    row.attach(this);
    rows.add(row);
    return row;
  }

  /** Asks the user (prompt) and commits when the user says OK. */
  public javax.baja.ui.CommandArtifact invoke(Context cx) throws Exception {
    if (rows.isEmpty() || !prompt()) return null;
    invokeContext = cx;
    return commit();
  }

  private Context invokeContext;

  /** Commits in the context of the invoke. */
  public javax.baja.ui.CommandArtifact commit() throws Exception {
    commit(invokeContext);
    return null;
  }

  /** Throws when the row may not be committed; the base takes every row. */
  public void validate(MgrEditRow row) throws Exception {}

  public boolean prompt() throws Exception { return showDialog(); }

  /** The edit dialog (BMgrEditDialog too): true when the user says OK. */
  boolean showDialog() throws Exception {
    MgrColumn[] cols = getColumns();
    MgrEditRow[] all = getRows();
    javax.baja.ui.BDialog dialog = new javax.baja.ui.BDialog(manager, title, true);
    javax.baja.ui.pane.BGridPane pane = new javax.baja.ui.pane.BGridPane(1);
    boolean[] ok = new boolean[1];
    pane.add("ok", new javax.baja.ui.BButton(new javax.baja.ui.Command(dialog, "OK") {
      @Override public javax.baja.ui.CommandArtifact doInvoke() { ok[0] = true; dialog.close(); return null; }
    }));
    javax.baja.workbench.BWbEditor[] editors = new javax.baja.workbench.BWbEditor[cols.length];
    for (int c = 0; c < cols.length; c++) {
      editors[c] = cols[c].toEditor(all, c, null);
      if (editors[c] != null) pane.add(pane.get(cols[c].getName()) == null ? cols[c].getName() : null, editors[c]);
    }
    dialog.setContent(pane);
    out.println(rows.size() + " rows");
    dialog.open();
    if (!ok[0]) return false;
    for (int c = 0; c < cols.length; c++) if (editors[c] != null && editors[c].isModified()) cols[c].fromEditor(all, c, editors[c]);
    return true;
  }

  /** The types that every row may take (those of the first row that all others have too). */
  public static MgrTypeInfo[] getTypeIntersection(MgrEditRow[] rows) {
    if (rows.length == 0) return new MgrTypeInfo[0];
    List<MgrTypeInfo> out = new ArrayList<>(java.util.Arrays.asList(rows[0].getTypes()));
    for (MgrEditRow r : rows) out.retainAll(java.util.Arrays.asList(r.getTypes()));
    return out.toArray(new MgrTypeInfo[0]);
  }

  public void commit(Context cx) throws Exception {
    for (MgrEditRow r : rows) validate(r);
    MgrColumn[] cols = getColumns();
    List<MgrEditRow> added = new ArrayList<>();
    for (MgrEditRow r : rows) {
      if (r.isAdded()) added.add(r);
      for (int c = 0; c < cols.length; c++) if (r.isChanged(c) || cols[c] instanceof MgrColumn.Name && r.getTarget().getParent() != null) cols[c].save(r, r.getCell(c), cx);
    }
    if (!added.isEmpty()) manager.getModel().addInstances(added.toArray(new MgrEditRow[0]), cx);
  }
}
