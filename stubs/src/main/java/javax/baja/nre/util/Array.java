// Stand-in for the host framework's growable typed array.
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Array<T> implements Iterable<T> {
  private final Class<?> type;
  private final List<T> items = new ArrayList<>();

  public Array(Class<?> type) { this.type = type; }

  public void add(T item) { items.add(item); }
  public T get(int i) { return items.get(i); }
  public int size() { return items.size(); }
  public boolean isEmpty() { return items.isEmpty(); }
  public boolean contains(T item) { return items.contains(item); }
  public int indexOf(T item) { return items.indexOf(item); }
  @Override public Iterator<T> iterator() { return items.iterator(); }

  /** The items as an array of the element type. */
  @SuppressWarnings("unchecked")
  public T[] trim() { return items.toArray((T[])java.lang.reflect.Array.newInstance(type, items.size())); }
  public T[] array() { return trim(); }

  /** A copy in the natural order of the items. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Array<T> sort() {
    Array<T> a = new Array<>(type);
    a.items.addAll(items);
    a.items.sort((x, y) -> ((Comparable)x).compareTo(y));
    return a;
  }
}
