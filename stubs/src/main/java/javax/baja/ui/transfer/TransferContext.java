// Stand-in for the host framework's transfer context: a drop of an envelope at a position.
package javax.baja.ui.transfer;

public class TransferContext {
  private final TransferEnvelope envelope;
  private final double x, y;

  public TransferContext(TransferEnvelope envelope, double x, double y) {
    this.envelope = envelope;
    this.x = x;
    this.y = y;
  }

  public TransferEnvelope getEnvelope() { return envelope; }
  public double getX() { return x; }
  public double getY() { return y; }
}
