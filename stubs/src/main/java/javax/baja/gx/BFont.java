// Stand-in for the host framework's font: a fixed cell of 7 by 14 units per character, which is
// what layout code measures text with (nothing is painted).
package javax.baja.gx;

import javax.baja.sys.BSimple;

public final class BFont extends BSimple {
  public static final BFont DEFAULT = new BFont();

  private BFont() {}

  /** A font of the name, size and style: every font measures the same here. */
  public static BFont make(String name, double size, int style) { return DEFAULT; }

  public double width(String text) { return 7.0 * (text == null ? 0 : text.length()); }
  public double getHeight() { return 14.0; }

  @Override public String toString() { return "font"; }
}
