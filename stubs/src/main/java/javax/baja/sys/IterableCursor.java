// Stand-in for the host framework's cursor that can also be iterated and streamed.
package javax.baja.sys;

import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface IterableCursor<T> extends Cursor<T>, Iterable<T> {
  default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }
}
