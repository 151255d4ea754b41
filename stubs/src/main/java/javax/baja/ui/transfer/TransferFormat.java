// Stand-in for the host framework's transfer format: the kind of data a drag or paste carries.
package javax.baja.ui.transfer;

public final class TransferFormat {
  /** Components, as a mark. */
  public static final TransferFormat mark = new TransferFormat("mark");

  private final String name;

  private TransferFormat(String name) { this.name = name; }

  @Override public String toString() { return name; }
}
