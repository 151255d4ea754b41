// Stand-in for the host framework's unchecked exception.
package javax.baja.sys;

public class BajaRuntimeException extends RuntimeException {
  public BajaRuntimeException() {}
  public BajaRuntimeException(String msg) { super(msg); }
  public BajaRuntimeException(String msg, Throwable cause) { super(msg, cause); }
  public BajaRuntimeException(Throwable cause) { super(cause); }
}
