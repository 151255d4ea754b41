// Stand-in for the host framework's manager table: the model's components, one row each, in the
// model's columns (those not unseen). The rows are read again at each reload (and print); the
// selection is held as components.
package javax.baja.workbench.mgr;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;

public class BMgrTable extends BTable {
  public static final Type TYPE = Sys.loadType(BMgrTable.class);

  private final MgrModel mgrModel;
  private BComponent[] rows = new BComponent[0];
  private final List<BComponent> selected = new ArrayList<>();

  public BMgrTable() { this(null); }

  BMgrTable(MgrModel mgrModel) {
    this.mgrModel = mgrModel;
    setModel(new TableModel() {
      private MgrColumn[] seen() {
        List<MgrColumn> out = new ArrayList<>();
        for (MgrColumn c : mgrModel.getColumns()) if (!c.isUnseen()) out.add(c);
        return out.toArray(new MgrColumn[0]);
      }
      @Override public int getRowCount() { return rows.length; }
      @Override public int getColumnCount() { return seen().length; }
      @Override public String getColumnName(int col) { MgrColumn c = seen()[col]; return c.getDisplayName().isEmpty() ? c.getName() : c.getDisplayName(); }
      @Override public Object getValueAt(int row, int col) { return seen()[col].toDisplayString(rows[row]); }
    });
  }

  @Override public Type getType() { return TYPE; }

  public void reload() { rows = mgrModel.getRows(); }

  public BComponent getComponentAt(int row) { return rows[row]; }

  public BComponent[] getSelectedComponents() {
    List<BComponent> now = Arrays.asList(mgrModel.getRows());
    List<BComponent> out = new ArrayList<>();
    for (BComponent c : selected) if (now.contains(c)) out.add(c);
    return out.toArray(new BComponent[0]);
  }

  /** Selects the rows of the components of those names. */
  public void selectByName(String[] names) {
    reload();
    selected.clear();
    List<String> n = Arrays.asList(names);
    for (BComponent c : rows) if (n.contains(c.getName())) selected.add(c);
  }

  @Override
  protected void selectRows(int[] indexes) {
    selected.clear();
    for (int i : indexes) selected.add(rows[i]);
  }

  @Override protected boolean isRowSelected(int row) { return selected.contains(rows[row]); }

  @Override
  public void enter(String text) {
    reload();
    super.enter(text);
  }

  @Override
  public void print(PrintStream out, String indent) {
    reload();
    super.print(out, indent);
  }
}
