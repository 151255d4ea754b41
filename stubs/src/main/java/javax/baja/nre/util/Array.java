// Stand-in for the host framework's growable typed array.
package javax.baja.nre.util;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Array<T> implements Iterable<T> {
  private final Class<?> type;
  private final List<T> items = new CopyOnWriteArrayList<>();

  public Array(Class<?> type) { this.type = type; }

  public void add(T item) { items.add(item); }
  public T get(int i) { return items.get(i); }
  public T remove(int i) { return items.remove(i); }
  public void clear() { items.clear(); }

  /** A copy of the array (its own list of the same items). */
  public Array<T> copy() {
    Array<T> a = new Array<>(type);
    a.items.addAll(items);
    return a;
  }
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
