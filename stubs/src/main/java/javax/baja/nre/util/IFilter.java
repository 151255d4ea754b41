// Stand-in for the host framework's filter interface.
package javax.baja.nre.util;

public interface IFilter {
  boolean accept(Object o);
}
