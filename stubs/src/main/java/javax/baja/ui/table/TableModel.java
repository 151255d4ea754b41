// Stand-in for the host framework's table model: the rows and columns a table shows.
package javax.baja.ui.table;

public abstract class TableModel {
  private BTable table;

  /** The table that shows the model. */
  public BTable getTable() { return table; }
  void attach(BTable table) { this.table = table; }

  public abstract int getRowCount();
  public abstract int getColumnCount();
  public abstract String getColumnName(int col);
  public abstract Object getValueAt(int row, int col);

  /** Tells the table the rows changed (the stand-in's table reads the model each time it prints). */
  public void updateTable() {}
}
