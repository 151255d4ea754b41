// Stand-in for the host framework's exception of a value that could not be checked.
package javax.baja.util;

public class CannotValidateException extends RuntimeException {
  public CannotValidateException(Throwable cause) { super(cause); }
}
