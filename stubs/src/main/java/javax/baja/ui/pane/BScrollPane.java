// Stand-in for the host framework's scroll pane: one content that may be larger than the view.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  private BScrollBarPolicy hpolicy = BScrollBarPolicy.asNeeded, vpolicy = BScrollBarPolicy.asNeeded;

  public BScrollPane() {}
  public BScrollPane(BWidget content) { setContent(content); }

  public void setHpolicy(BScrollBarPolicy p) { hpolicy = p; }
  public void setBorderPolicy(BScrollBarPolicy p) {}
  public void setVpolicy(BScrollBarPolicy p) { vpolicy = p; }

  @Override public Type getType() { return TYPE; }
}
