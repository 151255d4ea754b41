// Stand-in for the host framework's table: shows a model's rows, holds a selection and a
// controller. The user's entry is the rows to select, by index ("0,2"; "" selects none), a cell
// to double-click ("row:column"), or a drop of components ("drop /a,/b": their slot paths, as
// dragged from the nav tree; the table takes it when dragOver accepts it). Sizes and scroll bars
// are held, not computed; the base table takes no drop.
package javax.baja.ui.table;

import java.io.PrintStream;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BTable extends BWidget {
  public static final Type TYPE = Sys.loadType(BTable.class);

  private TableModel model;
  private TableSelection selection = new TableSelection();
  private TableController controller = new TableController();

  public BTable() { selection.attach(this); controller.attach(this); }
  public BTable(TableModel model) { this(); setModel(model); }
  public BTable(TableModel model, TableController controller) { this(model); setController(controller); }

  public BTable(TableModel model, TableController controller, TableSelection selection, TableHeaderRenderer header, TableCellRenderer cell) {
    this(model);
    setController(controller);
    setSelection(selection);
    headerRenderer = header;
    cellRenderer = cell;
  }

  private TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
  private TableCellRenderer cellRenderer = new TableCellRenderer();
  private final BWidget vscrollBar = new BWidget(), hscrollBar = new BWidget();

  public TableHeaderRenderer getHeaderRenderer() { return headerRenderer; }
  public TableCellRenderer getCellRenderer() { return cellRenderer; }
  public void setCellRenderer(TableCellRenderer renderer) { cellRenderer = renderer; }
  public boolean getHeaderVisible() { return true; }
  public int getVisibleRowCount() { return model.getRowCount(); }
  public void setVscrollBarVisible(boolean visible) {}
  public void setHscrollBarVisible(boolean visible) {}
  public BWidget getVscrollBar() { return vscrollBar; }
  public BWidget getHscrollBar() { return hscrollBar; }
  public void sizeColumnsToFit() {}
  // nothing is scrolled: the row to show and single or multiple selection have no effect
  public void ensureRowIsVisible(int row) {}
  public void setMultipleSelection(boolean multiple) {}

  @Override public Type getType() { return TYPE; }

  public TableModel getModel() { return model; }
  public void setModel(TableModel model) {
    this.model = model;
    if (model != null) model.attach(this);
  }
  public TableSelection getSelection() { return selection; }
  public TableController getController() { return controller; }

  public void setSelection(TableSelection s) { selection = s; s.attach(this); }
  public void setController(TableController c) { controller = c; c.attach(this); }

  public int[] getSelectedRows() { return selection.getRows(); }

  /** Whether the table takes the drop (1) or not (0); the base takes none. */
  public int dragOver(javax.baja.ui.transfer.TransferContext cx) { return 0; }

  /** Takes the drop; the base does nothing with it. */
  public javax.baja.ui.CommandArtifact drop(javax.baja.ui.transfer.TransferContext cx) throws Exception { return null; }

  @Override
  public void enter(String text) {
    String t = text.trim();
    if (t.startsWith("drop ")) {
      java.util.List<javax.baja.sys.BComponent> dropped = new java.util.ArrayList<>();
      for (String p : t.substring(5).split(",")) dropped.add((javax.baja.sys.BComponent)javax.baja.naming.BOrd.make("station:|slot:" + p.trim()).get());
      javax.baja.ui.transfer.TransferContext cx = new javax.baja.ui.transfer.TransferContext(new javax.baja.ui.transfer.TransferEnvelope(
        javax.baja.ui.transfer.TransferFormat.mark, new javax.baja.space.Mark(dropped.toArray(new javax.baja.sys.BComponent[0]))), 0, 0);
      if (dragOver(cx) == 0) throw new IllegalArgumentException(getName() + " takes no drop of " + t.substring(5));
      try {
        drop(cx);
      }
      catch (RuntimeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new javax.baja.sys.BajaRuntimeException(e);
      }
      return;
    }
    if (t.contains(":")) {
      int row = Integer.parseInt(t.substring(0, t.indexOf(':')).trim()), col = Integer.parseInt(t.substring(t.indexOf(':') + 1).trim());
      if (row < 0 || row >= model.getRowCount() || col < 0 || col >= model.getColumnCount()) throw new IllegalArgumentException("no cell " + t + " in " + getName());
      selectRows(new int[] { row });
      controller.cellDoubleClicked(new javax.baja.ui.event.BMouseEvent(), row, col);
      return;
    }
    int[] rows = t.isEmpty() ? new int[0] : java.util.Arrays.stream(t.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
    for (int r : rows) if (r < 0 || r >= model.getRowCount()) throw new IllegalArgumentException("no row " + r + " in " + getName());
    selectRows(rows);
  }

  protected void selectRows(int[] rows) { selection.select(rows); }
  protected boolean isRowSelected(int row) { return selection.isSelected(row); }

  @Override public String describe() { return model.getRowCount() + " rows"; }

  /** The header and one line per row ('*' marks a selected row). */
  @Override
  public void print(PrintStream out, String indent) {
    out.println(indent + getName() + " = " + describe());
    StringBuilder h = new StringBuilder(indent + "      ");
    for (int c = 0; c < model.getColumnCount(); c++) h.append(c > 0 ? " | " : "").append(model.getColumnName(c));
    out.println(h);
    for (int r = 0; r < model.getRowCount(); r++) {
      StringBuilder sb = new StringBuilder(indent + (isRowSelected(r) ? "  * " : "    ") + r + " ");
      for (int c = 0; c < model.getColumnCount(); c++) sb.append(c > 0 ? " | " : "").append(model.getValueAt(r, c));
      out.println(sb);
    }
  }
}
