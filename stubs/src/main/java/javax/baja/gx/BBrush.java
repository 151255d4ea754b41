// Stand-in for the host framework's brush: what a shape is filled with (here only a color; nothing
// is painted).
package javax.baja.gx;

public final class BBrush {
  private final BColor color;

  BBrush(BColor color) { this.color = color; }

  public BColor getColor() { return color; }

  @Override public String toString() { return String.valueOf(color); }
}
