// Stand-in for the host framework's exception of an editor that cannot save its value.
package javax.baja.workbench;

public class CannotSaveException extends Exception {
  public CannotSaveException() {}
  public CannotSaveException(String msg) { super(msg); }

  private boolean silent;

  /** A silent one is not shown to the user. */
  public void setSilent(boolean silent) { this.silent = silent; }
  public boolean isSilent() { return silent; }
}
