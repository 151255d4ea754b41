// Stand-in for the host framework's expandable pane: a summary widget that expands to show the
// full one (both are held and printed; nothing is painted).
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BExpandablePane extends BWidget {
  public static final Type TYPE = Sys.loadType(BExpandablePane.class);

  private boolean expanded;

  public BExpandablePane() {}

  public BExpandablePane(BWidget summary, BWidget expansion) {
    add("summary", summary);
    add("expansion", expansion);
  }

  public boolean isExpanded() { return expanded; }
  public void setExpanded(boolean expanded) { this.expanded = expanded; }

  @Override public Type getType() { return TYPE; }
}
