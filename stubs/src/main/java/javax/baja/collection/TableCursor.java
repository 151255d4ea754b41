// Stand-in for the host framework's cursor over table rows: the row and its cells, or the rows
// left as an iterator.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.Cursor;

public interface TableCursor<T> extends Cursor<T> {
  BIObject cell(Column column);

  /** The rows left, one by one. */
  default java.util.Iterator<T> iterator() {
    TableCursor<T> cursor = this;
    return new java.util.Iterator<T>() {
      private Boolean more;
      @Override public boolean hasNext() { if (more == null) more = cursor.next(); return more; }
      @Override public T next() {
        if (!hasNext()) throw new java.util.NoSuchElementException();
        more = null;
        return cursor.get();
      }
    };
  }
}
