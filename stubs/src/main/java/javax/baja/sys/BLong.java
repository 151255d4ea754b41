// Stand-in for the host framework's long simple.
package javax.baja.sys;

public final class BLong extends BNumber {
  public static final BLong DEFAULT = new BLong(0);
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long value;

  private BLong(long v) { value = v; }

  public static BLong make(long v) { return v == 0 ? DEFAULT : new BLong(v); }
  public static BLong make(String s) { return make(Long.parseLong(s.trim())); }

  public long getLong() { return value; }
  @Override public double getDouble() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return String.valueOf(value); }
}
