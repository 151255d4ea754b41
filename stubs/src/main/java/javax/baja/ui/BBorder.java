// Stand-in for the host framework's border (nothing is painted).
package javax.baja.ui;

import javax.baja.sys.BSimple;

/**
 * Only a name: none, groove or solid.
 */
public final class BBorder extends BSimple {
  public static final BBorder none = new BBorder("none");
  public static final BBorder groove = new BBorder("groove");
  public static final BBorder solid = new BBorder("solid");
  public static final BBorder DEFAULT = none;

  private final String name;

  private BBorder(String name) { this.name = name; }

  @Override public String toString() { return name; }
}
