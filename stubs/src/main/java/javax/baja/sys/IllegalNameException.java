// Stand-in for the host framework's IllegalNameException.
package javax.baja.sys;

public class IllegalNameException extends BajaRuntimeException {
  public IllegalNameException() {}
  public IllegalNameException(String msg) { super(msg); }
  public IllegalNameException(Throwable cause) { super(cause); }
}
