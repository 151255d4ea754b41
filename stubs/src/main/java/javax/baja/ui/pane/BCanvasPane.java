// Stand-in for the host framework's canvas pane: children at absolute places in a view of a size.
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

public class BCanvasPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BCanvasPane.class);

  private BSize viewSize = BSize.make(0, 0);
  private BHalign halign = BHalign.left;
  private BValign valign = BValign.top;

  public BSize getViewSize() { return viewSize; }
  public void setViewSize(BSize size) { viewSize = size; }
  public void setHalign(BHalign halign) { this.halign = halign; }
  public void setValign(BValign valign) { this.valign = valign; }

  @Override public Type getType() { return TYPE; }
}
