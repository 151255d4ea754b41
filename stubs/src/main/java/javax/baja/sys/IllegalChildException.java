// Stand-in for the host framework's IllegalChildException.
package javax.baja.sys;

public class IllegalChildException extends BajaRuntimeException {
  public IllegalChildException() {}
  public IllegalChildException(String msg) { super(msg); }
  public IllegalChildException(Throwable cause) { super(cause); }
}
