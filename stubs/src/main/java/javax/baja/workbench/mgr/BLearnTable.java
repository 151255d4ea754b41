// Stand-in for the host framework's learn table: the objects a discovery found (the learn's
// roots), in the learn's columns; a row whose object already exists in the manager's table is
// marked "exists". A double-click on a row goes to the manager's controller.
package javax.baja.workbench.mgr;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

public class BLearnTable extends BTable {
  public static final Type TYPE = Sys.loadType(BLearnTable.class);

  private final MgrLearn learn;

  public BLearnTable() { this(null); }

  BLearnTable(MgrLearn learn) {
    this.learn = learn;
    setModel(new TableModel() {
      @Override public int getRowCount() { return learn.getRoots().length; }
      @Override public int getColumnCount() { return learn.getColumns().length + 1; }
      @Override public String getColumnName(int col) {
        if (col == learn.getColumns().length) return "";
        MgrColumn c = learn.getColumns()[col];
        return c.getDisplayName().isEmpty() ? c.getName() : c.getDisplayName();
      }
      @Override public Object getValueAt(int row, int col) {
        Object o = learn.getRoots()[row];
        if (col == learn.getColumns().length) return learn.getExisting(o) == null ? "" : "exists";
        return learn.getColumns()[col].toDisplayString(o);
      }
    });
    setController(new javax.baja.ui.table.TableController() {
      @Override protected void cellDoubleClicked(javax.baja.ui.event.BMouseEvent event, int row, int column) {
        learn.getManager().getController().cellDoubleClicked(BLearnTable.this, event, row, column);
      }
    });
  }

  @Override public Type getType() { return TYPE; }

  public Object getObjectAt(int row) { return learn.getRoots()[row]; }

  /** The learned objects of the selected rows. */
  public Object[] getSelectedObjects() { return java.util.Arrays.stream(getSelectedRows()).mapToObj(this::getObjectAt).toArray(); }
}
