// Stand-in for the host framework's table selection: the selected rows; updateTable() is called
// after each change.
package javax.baja.ui.table;

import java.util.Arrays;

public class TableSelection {
  private BTable table;
  private int[] rows = new int[0];

  public BTable getTable() { return table; }
  void attach(BTable table) { this.table = table; }

  public int[] getRows() { return rows.clone(); }
  public boolean isSelected(int row) { return Arrays.stream(rows).anyMatch(r -> r == row); }
  /** The number of selected rows. */
  public int getRowCount() { return rows.length; }
  public void deselectAll() { select(new int[0]); }

  public void select(int[] rows) {
    this.rows = rows.clone();
    updateTable();
  }

  public void selectAll() {
    int n = table == null ? 0 : table.getModel().getRowCount();
    int[] all = new int[n];
    for (int i = 0; i < n; i++) all[i] = i;
    select(all);
  }

  /** Brings the table up to date with the selection. */
  public void updateTable() {}
}
