// Stand-in for the host framework's table header renderer: the width of a column header (a
// character cell of 7 units; nothing is painted).
package javax.baja.ui.table;

public class TableHeaderRenderer {
  /** A column header: its index and name. */
  public static class Header {
    public int column;
    public String name;
  }

  public double getPreferredHeaderWidth(Header header) { return 7.0 * (header.name == null ? 0 : header.name.length()) + 8; }
  public double getHeaderHeight() { return 20; }
}
