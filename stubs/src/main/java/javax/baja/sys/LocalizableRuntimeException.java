// Stand-in for the host framework's exception whose message is a lexicon key of a module.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException extends BajaRuntimeException {
  private final String module;
  private final String key;
  private final Object[] args;

  public LocalizableRuntimeException(String module, String key) { this(module, key, (Object[])null); }

  public LocalizableRuntimeException(String module, String key, Object[] args) {
    super(Lexicon.make(module).getText(key, args == null ? new Object[0] : args));
    this.module = module;
    this.key = key;
    this.args = args;
  }

  public LocalizableRuntimeException(String module, String key, Object[] args, Throwable cause) {
    this(module, key, args);
    initCause(cause);
  }

  public String getModule() { return module; }
  public String getKey() { return key; }
  public Object[] getArgs() { return args; }
}
