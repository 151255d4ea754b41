// Stand-in for the host framework's grid pane: children laid out in a number of columns.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BGridPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BGridPane.class);

  private int columnCount = 1;
  private BHalign halign = BHalign.left, columnAlign = BHalign.left;
  private BValign valign = BValign.top;
  private double columnGap, rowGap;

  public BGridPane() {}
  public BGridPane(int columnCount) { this.columnCount = columnCount; }

  public int getColumnCount() { return columnCount; }
  public void setHalign(BHalign halign) { this.halign = halign; }
  public void setValign(BValign valign) { this.valign = valign; }
  public void setColumnAlign(BHalign align) { this.columnAlign = align; }
  /**
   * This writes the same field as setValign, so the later call wins; the framework's grid pane
   * keeps row alignment as its own property.
   */
  public void setRowAlign(BValign align) { this.valign = align; }
  public void setColumnGap(double gap) { this.columnGap = gap; }
  public void setRowGap(double gap) { this.rowGap = gap; }
  public void setColumnCount(int count) { this.columnCount = count; }
  // layout only: the stand-in does not lay out
  public void setStretchColumn(int column) {}
  public void setUniformColumnWidth(boolean uniform) {}
  public void setColorRows(boolean color) {}

  @Override public Type getType() { return TYPE; }
}
