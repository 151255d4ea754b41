// Stand-in for the host framework's double simple.
package javax.baja.sys;

public final class BDouble extends BNumber {
  public static final BDouble DEFAULT = new BDouble(0);
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double value;

  private BDouble(double v) { value = v; }

  public static BDouble make(double v) { return v == 0 && 1/v > 0 ? DEFAULT : new BDouble(v); }
  /**
   * Double.parseDouble throws on the framework's "+inf", "-inf" and "nan" texts, which the
   * framework's BDouble reads.
   */
  public static BDouble make(String s) { return make(Double.parseDouble(s.trim())); }

  @Override public double getDouble() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return String.valueOf(value); }
  public static final BDouble NaN = new BDouble(Double.NaN);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final BDouble NEGATIVE_INFINITY = new BDouble(Double.NEGATIVE_INFINITY);
}
