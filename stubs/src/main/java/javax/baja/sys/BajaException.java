// Stand-in for the host framework's checked exception.
package javax.baja.sys;

public class BajaException extends Exception {
  public BajaException() {}
  public BajaException(String msg) { super(msg); }
  public BajaException(String msg, Throwable cause) { super(msg, cause); }
  public BajaException(Throwable cause) { super(cause); }
}
