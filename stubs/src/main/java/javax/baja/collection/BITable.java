// Stand-in for the host framework's table: the result of a query, read row by row with a cursor.
package javax.baja.collection;

import javax.baja.sys.BIObject;

public interface BITable extends BIObject {
  TableCursor cursor();
}
