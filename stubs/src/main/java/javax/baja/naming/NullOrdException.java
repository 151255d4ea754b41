// Stand-in for the host framework's exception for the null ord, which names nothing.
package javax.baja.naming;

public class NullOrdException extends UnresolvedException {
  public NullOrdException(String msg) { super(msg); }
}
