// Stand-in for the host framework's table cursor: next() moves to the next row, get() gives it.
package javax.baja.collection;

import javax.baja.sys.BObject;

public interface TableCursor {
  boolean next();
  BObject get();
}
