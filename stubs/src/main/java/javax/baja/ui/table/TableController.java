// Stand-in for the host framework's table controller: handles the user's input into a table
// (the console selects rows through the table's selection).
package javax.baja.ui.table;

public class TableController {
  private BTable table;

  public BTable getTable() { return table; }
  public TableModel getModel() { return table.getModel(); }
  void attach(BTable table) { this.table = table; }

  /** The user double-clicks a cell; nothing by default. */
  protected void cellDoubleClicked(javax.baja.ui.event.BMouseEvent event, int row, int column) {}
}
