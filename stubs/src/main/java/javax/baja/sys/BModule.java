// Stand-in for the host framework's module: only its name.
package javax.baja.sys;

public final class BModule extends BObject {
  private final String name;

  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }
  /** The version of the module's part for the runtime profile; the modules here are at 1.0. */
  public javax.baja.util.Version getVendorVersion(javax.baja.nre.platform.RuntimeProfile profile) { return new javax.baja.util.Version("1.0"); }
  /** The module's lexicon. */
  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(this); }
  @Override public String toString() { return name; }
}
