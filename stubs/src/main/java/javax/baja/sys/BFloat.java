// Stand-in for the host framework's float simple.
package javax.baja.sys;

public final class BFloat extends BNumber {
  public static final BFloat DEFAULT = new BFloat(0);
  public static final Type TYPE = Sys.loadType(BFloat.class);

  private final float value;

  private BFloat(float v) { value = v; }

  public static BFloat make(float v) { return v == 0 && 1/v > 0 ? DEFAULT : new BFloat(v); }
  public static BFloat make(String s) { return make(Float.parseFloat(s.trim())); }

  public float getFloat() { return value; }
  @Override public double getDouble() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return String.valueOf(value); }
  public static final BFloat NaN = new BFloat(Float.NaN);
}
