// Stand-in for the host framework's tabbed pane: one labelled pane per tab.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BTabbedPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  public void addPane(BLabelPane pane) { add(null, pane); }

  @Override public String describe() { return getChildWidgets().length + " tabs"; }
  @Override public Type getType() { return TYPE; }
}
