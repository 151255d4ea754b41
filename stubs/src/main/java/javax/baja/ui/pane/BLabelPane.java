// Stand-in for the host framework's label pane: a content with a label (e.g. a tab's title).
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BLabelPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BLabelPane.class);

  private String label = "";

  public BLabelPane() {}

  public BLabelPane(String label, BWidget content) {
    this.label = label == null ? "" : label;
    setContent(content);
  }

  public String getLabel() { return label; }

  @Override public String describe() { return "pane \"" + label + "\""; }
  @Override public Type getType() { return TYPE; }
}
