// Stand-in for the host framework's table cell renderer: the size of a cell (a character cell of
// 7 units; nothing is painted).
package javax.baja.ui.table;

public class TableCellRenderer {
  /** A cell: its row, column and value. */
  public static class Cell {
    public int row, column;
    public Object value;
  }

  public double getPreferredCellWidth(Cell cell) { return 7.0 * String.valueOf(cell.value).length() + 8; }
  public double getCellHeight() { return 20; }
}
