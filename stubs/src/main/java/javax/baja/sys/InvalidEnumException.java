// Stand-in for the host framework's exception for an ordinal or tag outside an enum range.
package javax.baja.sys;

public class InvalidEnumException extends BajaRuntimeException {
  public InvalidEnumException(String msg) { super(msg); }
}
