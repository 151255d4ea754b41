// Stand-in for the host framework's mouse cursor shapes (the console shows none).
package javax.baja.ui;

public final class MouseCursor {
  public static final MouseCursor normal = new MouseCursor();

  private MouseCursor() {}
}
