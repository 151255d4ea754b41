// Stand-in for the host framework's list widget: items and the selected one.
package javax.baja.ui.list;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BList extends BWidget {
  public static final Type TYPE = Sys.loadType(BList.class);

  private final List<Object> items = new ArrayList<>();
  private Object selected;
  private boolean multiple;

  public void addItem(Object item) { items.add(item); }
  public void removeItem(Object item) { items.remove(item); if (!items.contains(selected)) selected = null; }
  public void removeAllItems() { items.clear(); selected = null; }
  public int getSelectedIndex() { return items.indexOf(selected); }
  public int indexOfItem(Object item) { return items.indexOf(item); }

  /** Selects the item at the index; an index out of range clears the selection. */
  public void setSelectedIndex(int index) { selected = index >= 0 && index < items.size() ? items.get(index) : null; }
  public Object[] getItems() { return items.toArray(); }
  public void setMultipleSelection(boolean multiple) { this.multiple = multiple; }
  public Object getSelectedItem() { return selected; }

  /** Selects the item; an object that is no item (or null) clears the selection. */
  public void setSelectedItem(Object item) { selected = items.contains(item) ? item : null; }

  /** The item whose text is the given text, or null. */
  public Object findItem(String text) {
    for (Object o : items) if (String.valueOf(o).equals(text)) return o;
    return null;
  }

  /** The user chooses the item of that text. */
  @Override
  public void enter(String text) {
    Object item = findItem(text);
    if (item == null) throw new IllegalArgumentException("no item " + text + " in " + items);
    selected = item;
    fireActionPerformed();
  }

  @Override public String describe() { return items + " selected " + selected; }
  @Override public Type getType() { return TYPE; }
}
