// Stand-in for the host framework's IllegalNameException.
package javax.baja.sys;

public class IllegalNameException extends BajaRuntimeException {
  public IllegalNameException() {}
  public IllegalNameException(String msg) { super(msg); }
  public IllegalNameException(Throwable cause) { super(cause); }
  /** The message is the module's lexicon text of the key. */
  public IllegalNameException(String module, String key, Object[] args) { super(javax.baja.util.Lexicon.make(module).getText(key, args)); }
}
