// Stand-in for the host framework's result of a query: the components found, as a table and as
// a stream.
package javax.baja.query;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.sys.BObject;

public abstract class BQueryResult extends BObject implements BITable<BObject> {
  public Stream<BObject> stream() {
    List<BObject> list = new ArrayList<>();
    TableCursor<BObject> c = cursor();
    while (c.next()) list.add(c.get());
    return list.stream();
  }
}
