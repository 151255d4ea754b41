// Stand-in for the host framework's table interface: the result of a query ord, with columns and
// a cursor over its rows.
package javax.baja.collection;

import javax.baja.sys.BIObject;

public interface BITable<T> extends BIObject {
  ColumnList getColumns();

  TableCursor<T> cursor();
}
