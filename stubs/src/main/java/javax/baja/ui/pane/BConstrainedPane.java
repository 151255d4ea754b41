// Stand-in for the host framework's constrained pane: one content of a fixed size.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BConstrainedPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BConstrainedPane.class);

  private double width, height;

  public BConstrainedPane() {}
  public BConstrainedPane(BWidget content) { setContent(content); }

  public void setFixedSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setMinSize(double width, double height) {}

  @Override public Type getType() { return TYPE; }
}
