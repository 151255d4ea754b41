// Stand-in for the host framework's drop-down list: a list whose selected item shows. The user's
// choice fires the valueModified topic.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;

public class BListDropDown extends BWidget {
  public static final Topic valueModified = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  private final BList list = new BList();

  public BList getList() { return list; }
  public Object getSelectedItem() { return list.getSelectedItem(); }
  public void setSelectedItem(Object item) { list.setSelectedItem(item); }
  public int getSelectedIndex() { return list.getSelectedIndex(); }
  public void setSelectedIndex(int index) { list.setSelectedIndex(index); }

  /** The user chooses the item of that text: the drop-down tells its subscribers. */
  @Override
  public void enter(String text) {
    if (!isEnabled()) throw new IllegalStateException("drop-down " + getName() + " is disabled");
    Object item = list.findItem(text);
    if (item == null) throw new IllegalArgumentException("no item " + text + " in " + java.util.Arrays.toString(list.getItems()));
    list.setSelectedItem(item);
    fire(valueModified, new BWidgetEvent(BWidgetEvent.MODIFIED, this));
    fireModified();
    fireActionPerformed();
  }

  @Override public String describe() { return list.describe() + (isEnabled() ? "" : " (disabled)"); }
  @Override public Type getType() { return TYPE; }
}
