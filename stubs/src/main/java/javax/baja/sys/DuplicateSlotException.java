// Stand-in for the host framework's DuplicateSlotException.
package javax.baja.sys;

public class DuplicateSlotException extends BajaRuntimeException {
  public DuplicateSlotException() {}
  public DuplicateSlotException(String msg) { super(msg); }
  public DuplicateSlotException(Throwable cause) { super(cause); }
  /** The message is the module's lexicon text of the key. */
  public DuplicateSlotException(String module, String key, Object[] args) { super(javax.baja.util.Lexicon.make(module).getText(key, args)); }
}
