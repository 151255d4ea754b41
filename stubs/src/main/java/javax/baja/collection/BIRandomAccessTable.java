// Stand-in for the host framework's table whose rows are reached by index: the number of rows and
// each row with its cells.
package javax.baja.collection;

public interface BIRandomAccessTable<T> extends BITable<T> {
  int size();

  Row<T> get(int index);
}
