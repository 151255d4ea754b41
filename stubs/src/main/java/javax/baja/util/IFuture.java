// Stand-in for the host framework's future of a posted action.
package javax.baja.util;

public interface IFuture {
  boolean isCompleted();
}
