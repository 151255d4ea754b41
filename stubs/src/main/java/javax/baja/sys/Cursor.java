// Stand-in for the host framework's cursor: steps through a sequence of objects.
package javax.baja.sys;

public interface Cursor<T> extends AutoCloseable {
  boolean next();

  T get();

  @Override
  default void close() {}
}
