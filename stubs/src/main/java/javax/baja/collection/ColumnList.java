// Stand-in for the host framework's list of table columns.
package javax.baja.collection;

public interface ColumnList {
  Column get(int index);

  int size();
}
