// Stand-in for the host framework's UI lexicons: the texts of the UI module (no lexicon files
// ship, so a key gives back itself).
package javax.baja.ui.util;

import javax.baja.util.Lexicon;

public final class UiLexicon {
  private UiLexicon() {}

  public static Lexicon bajaui() { return Lexicon.make("bajaui"); }

  /** The lexicon of the module of the class. */
  public static Lexicon makeUiLexicon(Class<?> cls) { return Lexicon.make(cls); }
}
