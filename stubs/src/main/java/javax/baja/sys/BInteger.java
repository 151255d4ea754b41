// Stand-in for the host framework's int simple.
package javax.baja.sys;

public final class BInteger extends BNumber {
  public static final BInteger DEFAULT = new BInteger(0);
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int value;

  private BInteger(int v) { value = v; }

  public static BInteger make(int v) { return v == 0 ? DEFAULT : new BInteger(v); }
  public static BInteger make(String s) { return make(Integer.parseInt(s.trim())); }

  public int getInt() { return value; }
  @Override public double getDouble() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return String.valueOf(value); }
  public static final BInteger MAX = new BInteger(Integer.MAX_VALUE);
  public static final BInteger MIN = new BInteger(Integer.MIN_VALUE);
}
