// Stand-in for the host framework's tabbed pane: one labelled pane per tab.
package javax.baja.ui.pane;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BTabbedPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BTabbedPane.class);

  public void addPane(BLabelPane pane) { add(null, pane); }

  private BWidget selected;

  /** A tab of the label's text showing the content. */
  public void addPane(BWidget label, BWidget content) {
    addPane(new BLabelPane(label instanceof javax.baja.ui.BLabel ? ((javax.baja.ui.BLabel)label).getText() : "", content));
  }

  /** Shows the tab of the content. */
  public void selectPane(BWidget content) { selected = content; }

  @Override public String describe() {
    for (BLabelPane p : getChildren(BLabelPane.class)) if (selected != null && p.getContent() == selected) return getChildWidgets().length + " tabs, showing \"" + p.getLabel() + "\"";
    return getChildWidgets().length + " tabs";
  }
  @Override public Type getType() { return TYPE; }
}
