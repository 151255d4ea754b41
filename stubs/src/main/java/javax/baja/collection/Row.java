// Stand-in for the host framework's table row: its object and its cells by column.
package javax.baja.collection;

import javax.baja.sys.BIObject;

public interface Row<T> {
  T get();

  BIObject cell(Column column);
}
