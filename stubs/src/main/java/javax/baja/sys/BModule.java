// Stand-in for the host framework's module: only its name.
package javax.baja.sys;

public final class BModule extends BObject {
  private final String name;

  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }
  @Override public String toString() { return name; }
}
