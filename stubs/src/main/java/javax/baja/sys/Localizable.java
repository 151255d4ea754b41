// Stand-in for the host framework's text that is looked up in a lexicon when shown.
package javax.baja.sys;

public interface Localizable {
  String toString(Context cx);
}
