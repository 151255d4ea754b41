// Stand-in for the host framework's ActionInvokeException.
package javax.baja.sys;

public class ActionInvokeException extends BajaRuntimeException {
  public ActionInvokeException() {}
  public ActionInvokeException(String msg) { super(msg); }
  public ActionInvokeException(Throwable cause) { super(cause); }
}
