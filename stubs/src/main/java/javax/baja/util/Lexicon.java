// Stand-in for the host framework's lexicon: the module's localized texts. No lexicon files ship
// with the modules, so a key gives back the default when one is given, else the key itself.
package javax.baja.util;

import java.text.MessageFormat;

import javax.baja.sys.BModule;
import javax.baja.sys.Sys;

public class Lexicon {
  public final BModule module;

  private Lexicon(BModule module) { this.module = module; }

  public static Lexicon make(String module) { return new Lexicon(Sys.getModuleForName(module)); }
  public static Lexicon make(String module, javax.baja.sys.Context cx) { return make(module); }
  public static Lexicon make(String module, java.util.Locale locale) { return make(module); }
  public static Lexicon make(Class<?> cls) { return new Lexicon(Sys.getModuleForClass(cls)); }
  public static Lexicon make(BModule module) { return new Lexicon(module); }
  public static Lexicon make(BModule module, javax.baja.sys.Context cx) { return new Lexicon(module); }

  public String get(String key) { return key; }
  public String get(String key, String def) { return def; }
  public String getText(String key) { return key; }

  public String getText(String key, Object... args) {
    String text = getText(key);
    return args == null || args.length == 0 || text.indexOf('{') < 0 ? text : MessageFormat.format(text, args);
  }
}
