// Stand-in for the host framework's DuplicateSlotException.
package javax.baja.sys;

public class DuplicateSlotException extends BajaRuntimeException {
  public DuplicateSlotException() {}
  public DuplicateSlotException(String msg) { super(msg); }
  public DuplicateSlotException(Throwable cause) { super(cause); }
}
