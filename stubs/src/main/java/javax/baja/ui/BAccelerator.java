// Stand-in for the host framework's accelerator value: the key of a command (the console has no
// keyboard); DEFAULT is none.
package javax.baja.ui;

public final class BAccelerator {
  public static final BAccelerator DEFAULT = new BAccelerator();

  private BAccelerator() {}
}
