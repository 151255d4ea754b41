// Stand-in for the host framework's lexicon text: a key of a type's module lexicon, looked up when
// the text is wanted.
package javax.baja.util;

import javax.baja.sys.Context;
import javax.baja.sys.Type;

public final class LexiconText {
  private final Type type;
  private final String key;

  private LexiconText(Type type, String key) {
    this.type = type;
    this.key = key;
  }

  public static LexiconText make(Type type, String key) { return new LexiconText(type, key); }

  public String getKey() { return key; }
  public String getText(Context cx) { return type.getModule().getLexicon().getText(key); }
  @Override public String toString() { return getText(null); }
}
