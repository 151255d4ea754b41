// Stand-in for the host framework's localizable exception: a lexicon key of a module with its
// arguments; the message is the key's text with the arguments put in.
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableException extends RuntimeException {
  public LocalizableException(String module, String key, Object[] args) {
    super(Lexicon.make(module).getText(key, args));
  }
}
