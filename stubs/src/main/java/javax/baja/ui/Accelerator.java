// Stand-in for the host framework's accelerator: the key that invokes a command (the console has
// no keyboard).
package javax.baja.ui;

public final class Accelerator {
  private final String key;

  public Accelerator(String key) { this.key = key; }

  @Override public String toString() { return key; }
}
