// Stand-in for the host framework's cursor over table rows: the row and its cells.
package javax.baja.collection;

import javax.baja.sys.BIObject;
import javax.baja.sys.Cursor;

public interface TableCursor<T> extends Cursor<T> {
  BIObject cell(Column column);
}
