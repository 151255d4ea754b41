// Stand-in for the host framework's color: only its name (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BColor extends BSimple {
  public static final BColor white = new BColor("white");
  public static final BColor black = new BColor("black");
  public static final BColor lightGray = new BColor("lightGray");
  public static final BColor red = new BColor("red");
  public static final BColor tomato = new BColor("tomato");
  public static final BColor lightYellow = new BColor("lightYellow");

  /** The color of the red, green and blue parts (0..255), named by them. */
  public static BColor make(int red, int green, int blue) { return new BColor("rgb(" + red + "," + green + "," + blue + ")"); }

  /** A brush that fills with the color. */
  public BBrush toBrush() { return new BBrush(this); }

  private final String name;

  private BColor(String name) { this.name = name; }

  @Override public String toString() { return name; }
}
