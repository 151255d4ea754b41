// Stand-in for the host framework's edge pane: widgets at the top, bottom and center.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget {
  public static final Type TYPE = Sys.loadType(BEdgePane.class);

  public BEdgePane() {}

  /** The widgets at the top, bottom, left, right and center (any may be null). */
  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center) {
    setTop(top);
    setBottom(bottom);
    put("left", left);
    put("right", right);
    setCenter(center);
  }

  public BWidget getTop() { return (BWidget)get("top"); }
  public void setTop(BWidget w) { put("top", w); }
  public void setCenter(BWidget w) { put("center", w); }
  public void setBottom(BWidget w) { put("bottom", w); }

  private void put(String name, BWidget w) {
    if (get(name) != null) remove(name);
    if (w != null) add(name, w);
  }

  @Override public Type getType() { return TYPE; }
}
